/*
 * Click listener bound to one PhoneRegisterActivity. Each click forwards the activity and the
 * clicked view to the static PhoneRegisterActivity.handleSubmitClick. create builds a fresh
 * instance per call.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class PhoneRegisterSubmitClickListener implements View.OnClickListener {
    private final PhoneRegisterActivity activity;

    private PhoneRegisterSubmitClickListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PhoneRegisterActivity activity) {
        return new PhoneRegisterSubmitClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        PhoneRegisterActivity.handleSubmitClick(activity, v);
    }
}
