/*
 * Click listener bound to one PhoneRegisterActivity. Every click passes the activity and the view
 * that fired to the static PhoneRegisterActivity.handleClick, which receives that view.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class PhoneRegisterClickListener implements View.OnClickListener {
    private final PhoneRegisterActivity activity;

    private PhoneRegisterClickListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PhoneRegisterActivity activity) {
        return new PhoneRegisterClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        PhoneRegisterActivity.handleClick(activity, v);
    }
}
