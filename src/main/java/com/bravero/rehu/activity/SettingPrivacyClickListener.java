package com.bravero.rehu.activity;

import android.view.View;

/**
 * The toolbar's navigation listener: every click runs the bound activity's back handling.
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
        activity.onBackPressed();
    }
}
