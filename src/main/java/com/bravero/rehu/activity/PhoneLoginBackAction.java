/*
 * Runnable bound to one PhoneLoginActivity. When run, it calls that activity's onBackPressed, so
 * back handling can be passed wherever a Runnable is accepted.
 */
package com.bravero.rehu.activity;

final class PhoneLoginBackAction implements Runnable {
    private final PhoneLoginActivity activity;

    private PhoneLoginBackAction(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PhoneLoginActivity activity) {
        return new PhoneLoginBackAction(activity);
    }

    @Override
    public void run() {
        activity.onBackPressed();
    }
}
