package com.bravero.rehu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bravero.hotvideo.R;
import com.bravero.rehu.prefs.CommonPreference;

import common.utils.model.SplashAdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The skip button shows only for an ad that allows skipping, and tapping it leaves the splash at
 * once, for the guide on a first run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SplashSkipTest {

    @Test
    public void skipShowsForSkippableAdsAndLeavesTheSplash() {
        // The preference singletons outlive a test, so the first run is set here.
        CommonPreference.getInstance().setFirstOpen(true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().resume().get();
        View skip = activity.findViewById(R.id.container_skip);
        SplashAdModel ad = new SplashAdModel();
        ad.image = "http://img.example/ad.png";

        activity.showAd(ad);
        assertEquals(View.GONE, skip.getVisibility());

        ad.can_skip = true;
        activity.showAd(ad);
        assertEquals(View.VISIBLE, skip.getVisibility());

        skip.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
