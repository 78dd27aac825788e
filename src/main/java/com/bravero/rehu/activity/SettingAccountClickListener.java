package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that forwards every click, with its view, to SettingActivity.handleAccountClick
 * for the bound activity.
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
