package com.bravero.rehu.activity;

import android.view.View;

/**
 * The exit dialog's confirm listener: forwards every click, with its view, to
 * SettingActivity.handleAccountClick (logout) for the bound activity.
 */
final class SettingAccountClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    private SettingAccountClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingActivity activity) {
        return new SettingAccountClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        SettingActivity.handleAccountClick(activity, v);
    }
}
