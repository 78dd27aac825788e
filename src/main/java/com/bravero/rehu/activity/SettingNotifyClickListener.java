package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that forwards every click, with its view, to SettingActivity.handleNotifyClick
 * for the bound activity.
 */
final class SettingNotifyClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    private SettingNotifyClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingActivity activity) {
        return new SettingNotifyClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        SettingActivity.handleNotifyClick(activity, v);
    }
}
