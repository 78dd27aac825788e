package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that forwards every click, with its view, to SettingActivity.handlePrivacyClick
 * for the bound activity.
 */
final class SettingPrivacyClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    private SettingPrivacyClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingActivity activity) {
        return new SettingPrivacyClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        SettingActivity.handlePrivacyClick(activity, v);
    }
}
