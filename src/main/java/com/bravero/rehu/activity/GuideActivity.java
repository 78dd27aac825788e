package com.bravero.rehu.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.bravero.hotvideo.R;
import com.bravero.rehu.prefs.CommonPreference;

import common.utils.base.BaseActivity;
import common.utils.prefs.AppSettings;
import common.utils.utils.ManifestUtils;

/**
 * First-run guide, opened by the splash when SplashAd says the guide should show. Its pages are
 * swiped or stepped through with the button on each page; the last page records that this guide
 * version was seen and opens the home screen.
 */
public class GuideActivity extends BaseActivity {
    static final int PAGE_COUNT = 3;

    ViewPager viewPager;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        viewPager.setAdapter(new GuidePagerAdapter(this, PAGE_COUNT));
    }

    /**
     * Stores first_open = false and the manifest's guide version, the two values SplashAd reads
     * to decide whether the guide shows on the next launch, then opens the home screen.
     */
    void finishGuide() {
        CommonPreference.getInstance().setFirstOpen(false);
        AppSettings.getPrefs().putInt("guide_page_version_code", ManifestUtils.getGuidePageVersionCode());
        HomeActivity.start(this);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
