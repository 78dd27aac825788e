/*
 * Error callback for an account update: it pairs the activity with the progress dialog shown for
 * that update, so onUserInfoUpdateFailed receives both the dialog and the failure.
 */
package com.bravero.rehu.activity;

import android.app.ProgressDialog;

import rx.functions.Action1;

final class AccountUpdateErrorAction implements Action1 {
    private final AccountManagementActivity f$0;
    private final ProgressDialog f$1;

    private AccountUpdateErrorAction(AccountManagementActivity accountManagementActivity, ProgressDialog progressDialog) {
        this.f$0 = accountManagementActivity;
        this.f$1 = progressDialog;
    }

    public static Action1 lambdaFactory$(AccountManagementActivity accountManagementActivity, ProgressDialog progressDialog) {
        return new AccountUpdateErrorAction(accountManagementActivity, progressDialog);
    }

    @Override
    public void call(Object obj) {
        // The cast assumes the emitted value is a Throwable; anything else throws
        // ClassCastException.
        this.f$0.onUserInfoUpdateFailed(this.f$1, (Throwable) obj);
    }
}
