/*
 * Click listener bound to one SettingActivity. Every click forwards the activity and the view that
 * fired to the static SettingActivity.handleFeedbackClick. A new instance is built per create
 * call.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class SettingFeedbackClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    private SettingFeedbackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingActivity activity) {
        return new SettingFeedbackClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        SettingActivity.handleFeedbackClick(activity, v);
    }
}
