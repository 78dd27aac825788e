/*
 * Click listener bound to one SettingActivity. Each click hands the activity and the clicked view
 * to the static SettingActivity.handleAboutClick. create makes a new instance per call.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class SettingAboutClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    private SettingAboutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingActivity activity) {
        return new SettingAboutClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        SettingActivity.handleAboutClick(activity, v);
    }
}
