/*
 * Rx callback bound to one SettingActivity. Each emitted value is cast to Result and passed with
 * the activity to SettingActivity.handleResult. A value of another type throws ClassCastException
 * first.
 */
package com.bravero.rehu.activity;

import com.bravero.account.user.Result;

final class SettingResultCallback implements rx.functions.Action1 {
    private final SettingActivity activity;

    private SettingResultCallback(SettingActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SettingActivity activity) {
        return new SettingResultCallback(activity);
    }

    @Override
    public void call(final Object param) {
        SettingActivity.handleResult(activity, (Result)param);
    }
}
