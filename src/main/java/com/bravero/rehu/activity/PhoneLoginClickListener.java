/*
 * Click listener bound to one PhoneLoginActivity. Each click hands the activity and the clicked
 * view to PhoneLoginActivity.handleClick, so one instance can serve several views.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class PhoneLoginClickListener implements View.OnClickListener {
    private final PhoneLoginActivity activity;

    private PhoneLoginClickListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PhoneLoginActivity activity) {
        return new PhoneLoginClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        PhoneLoginActivity.handleClick(activity, v);
    }
}
