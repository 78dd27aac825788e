package com.bravero.rehu.activity;

import android.view.View;

/**
 * The clear-cache dialog's confirm listener: forwards every click, with its view, to
 * SettingActivity.handleClearCacheConfirm for the bound activity.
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
        SettingActivity.handleClearCacheConfirm(activity, v);
    }
}
