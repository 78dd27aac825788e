/*
 * Click listener bound to one SettingActivity. Each click passes that activity and the clicked
 * view to the static SettingActivity.handleLogoutClick. create returns a new instance every time.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class SettingLogoutClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    private SettingLogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingActivity activity) {
        return new SettingLogoutClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        SettingActivity.handleLogoutClick(activity, v);
    }
}
