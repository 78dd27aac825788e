/*
 * Click listener bound to one SettingActivity. Each click hands the activity and the clicked view
 * to the static SettingActivity.handleUpdateClick. create builds a fresh instance on each call.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class SettingUpdateClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    private SettingUpdateClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingActivity activity) {
        return new SettingUpdateClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        SettingActivity.handleUpdateClick(activity, v);
    }
}
