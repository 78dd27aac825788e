/*
 * Rx callback bound to one PhoneLoginActivity. Every emitted value is passed uncast, together with
 * the activity, to the static PhoneLoginActivity.handleResult.
 */
package com.bravero.rehu.activity;

final class PhoneLoginCallback implements rx.functions.Action1 {
    private final PhoneLoginActivity activity;

    private PhoneLoginCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PhoneLoginActivity activity) {
        return new PhoneLoginCallback(activity);
    }

    @Override
    public void call(final Object param) {
        PhoneLoginActivity.handleResult(activity, param);
    }
}
