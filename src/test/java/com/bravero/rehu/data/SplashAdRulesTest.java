/*
 * Checks SplashAd's static window tests on ads built with start and end times in seconds. It
 * checks that loadImage emits an ad once the ad's image download reports success. It also checks
 * how one start and stop decides isShouldShow from the first-open flag and the stored guide
 * version.
 */
package com.bravero.rehu.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravero.download.HttpDownloadTask;
import com.bravero.rehu.prefs.CommonPreference;

import common.utils.model.SplashAdModel;
import common.utils.prefs.AppSettings;
import common.utils.utils.ManifestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The splash ad's display window and the first-run check that sends the splash to the guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SplashAdRulesTest {

    private static SplashAdModel ad(long start, long end) {
        SplashAdModel model = new SplashAdModel();
        model.starttime = start;
        model.endtime = end;
        return model;
    }

    @Test
    public void adShowsFromItsStartUntilBeforeItsEnd() {
        // The model's times are in seconds, hence the division by 1000. The three cases show the
        // window includes its start and excludes its end: [now, now+60) holds now, a window
        // starting 60 s later does not, and neither does one ending at now.
        long now = System.currentTimeMillis() / 1000L;
        assertTrue(SplashAd.isInShowWindow(ad(now, now + 60)));
        assertFalse(SplashAd.isInShowWindow(ad(now + 60, now + 120)));
        assertFalse(SplashAd.isInShowWindow(ad(now - 60, now)));
        // An ad that has not ended is still worth prefetching, even before its start.
        assertTrue(SplashAd.isNotExpired(ad(now + 60, now + 120)));
        assertFalse(SplashAd.isNotExpired(ad(now - 60, now)));
    }

    @Test
    public void anAdWhoseImageLandsLaterIsShownOnce() {
        SplashAd owner = SplashAd.create();
        final long ready = System.currentTimeMillis() + 100;
        // A download task that reports WAITING for the first 100 ms and SUCCESSFUL after that, so
        // the image lands after loadImage is first called.
        owner.currentImageRequest.set(new HttpDownloadTask("http://img.example/ad.png", "ad.png",
                HttpDownloadTask.FileExistsPolicy.RETURN_IF_FILE_EXIST, null) {
            @Override
            public State getState() {
                return System.currentTimeMillis() < ready ? State.WAITING : State.SUCCESSFUL;
            }
        });
        SplashAdModel ad = ad(0, 0);
        // Collecting all that loadImage emits within 500 ms must give the ad exactly once.
        assertEquals(Collections.singletonList(ad), SplashAd.loadImage(owner, ad)
                .take(500, TimeUnit.MILLISECONDS).toList().toBlocking().single());
    }

    @Test
    public void guideShowsOnFirstOpenAndForANewerGuideVersionOnly() {
        // The preference singletons outlive a test, so the first run is set here.
        CommonPreference.getInstance().setFirstOpen(true);
        assertTrue(startedAd().isShouldShow());

        CommonPreference.getInstance().setFirstOpen(false);
        // With first open off and the stored guide version equal to the manifest's, the guide is
        // not due.
        AppSettings.getPrefs().putInt("guide_page_version_code", ManifestUtils.getGuidePageVersionCode());
        assertFalse(startedAd().isShouldShow());

        // A stored version one below the manifest's counts as a newer guide, so it shows again.
        AppSettings.getPrefs().putInt("guide_page_version_code", ManifestUtils.getGuidePageVersionCode() - 1);
        assertTrue(startedAd().isShouldShow());
    }

    /**
     * Runs one start and stop on a fresh SplashAd and returns it, so isShouldShow reflects that
     * single run.
     */
    private static SplashAd startedAd() {
        SplashAd splashAd = SplashAd.create();
        splashAd.start();
        splashAd.stop();
        return splashAd;
    }
}
