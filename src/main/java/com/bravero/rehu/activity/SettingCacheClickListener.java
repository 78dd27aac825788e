/*
 * Click listener bound to one SettingActivity. Each click passes that activity and the clicked
 * view to the static SettingActivity.handleCacheClick, which does the work.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class SettingCacheClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    private SettingCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingActivity activity) {
        return new SettingCacheClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        SettingActivity.handleCacheClick(activity, v);
    }
}
