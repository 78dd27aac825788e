/*
 * Success callback for an account update and counterpart of AccountUpdateErrorAction: it carries
 * the same activity and progress dialog and forwards the emitted result to onUserInfoUpdated.
 */
package com.bravero.rehu.activity;

import android.app.ProgressDialog;

import rx.functions.Action1;

final class AccountUpdateSuccessAction implements Action1 {
    private final AccountManagementActivity f$0;
    private final ProgressDialog f$1;

    private AccountUpdateSuccessAction(AccountManagementActivity accountManagementActivity, ProgressDialog progressDialog) {
        this.f$0 = accountManagementActivity;
        this.f$1 = progressDialog;
    }

    public static Action1 lambdaFactory$(AccountManagementActivity accountManagementActivity, ProgressDialog progressDialog) {
        return new AccountUpdateSuccessAction(accountManagementActivity, progressDialog);
    }

    @Override
    public void call(Object obj) {
        // The result reaches onUserInfoUpdated without a cast, so no type is enforced at this
        // point.
        this.f$0.onUserInfoUpdated(this.f$1, obj);
    }
}
