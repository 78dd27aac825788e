package com.bravero.rehu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravero.rehu.data.SplashAd;
import com.bravero.rehu.prefs.CommonPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Stepping through the guide to its last page opens the home screen and records the guide as
 * seen, so the next launch skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GuideFirstRunTest {

    private static boolean guideDue() {
        SplashAd splashAd = SplashAd.create();
        splashAd.start();
        splashAd.stop();
        return splashAd.isShouldShow();
    }

    @Test
    public void lastPageOpensHomeAndTheGuideIsNotShownAgain() {
        // The preference singletons outlive a test, so the first run is set here.
        CommonPreference.getInstance().setFirstOpen(true);
        assertTrue(guideDue());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        for (int page = 0; page < GuideActivity.PAGE_COUNT; page++) {
            assertFalse(guide.isFinishing());
            guide.viewPager.findViewWithTag(guide.viewPager.getCurrentItem()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(guide.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse(guideDue());
    }
}
