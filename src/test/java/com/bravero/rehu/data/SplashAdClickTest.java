package com.bravero.rehu.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.bravero.hotvideo.R;
import com.bravero.rehu.activity.HomeActivity;
import com.bravero.rehu.activity.SplashActivity;
import com.bravero.rehu.prefs.CommonPreference;
import com.bravero.rehu.start.DebugServerApplication;

import common.utils.CommonWebViewActivity;
import common.utils.model.SplashAdModel;
import common.utils.uri_handler.WebRequestHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * Tapping the splash ad: the server's ad (click_type 2) opens home and then its page in the
 * in-app browser; a click_type 3 ad goes through the router. Ten seconds after the splash starts,
 * cached ad images that belong to no current ad are deleted and the current one is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdClickTest {
    /** The router finds it by name; naming it here also compiles it in a partial build. */
    static final Class<?> HANDLER = WebRequestHandler.class;

    @Test
    public void webAdOpensBrowserAfterHomeAndStaleImagesGo() throws Exception {
        CommonPreference.getInstance().setFirstOpen(false);
        File stale = new File(SplashAd.getAdDir(), "stale");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());
        long started = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View ad = splash.findViewById(R.id.iv_ad);
        for (int i = 0; i < 60 && ad.getVisibility() != View.VISIBLE; i++) {
            idle(100);
        }
        assertEquals(View.VISIBLE, ad.getVisibility());

        ad.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        idle(100);
        Intent web = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        String adUrl = DebugServerApplication.server().getBaseUrl() + "/page/ad/ad1";
        assertEquals(adUrl, web.getStringExtra("url"));

        while (System.currentTimeMillis() - started < 20000 && stale.exists()) {
            idle(200);
        }
        assertFalse(stale.exists());
        // The current ad's image is kept.
        assertEquals(1, stale.getParentFile().list().length);
    }

    @Test
    public void routedAdRunsItsAppLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashAdModel model = new SplashAdModel();
        model.click_type = 3;
        model.url = "rehu://goto/webview?url=" + Uri.encode("http://h5.example/promo");
        SplashAd splashAd = SplashAd.create();
        splashAd.currentAd.set(model);

        splashAd.onClick(activity);
        Intent web = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.example/promo", web.getStringExtra("url"));
    }

    private static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(50);
    }
}
