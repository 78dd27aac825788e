package com.bravero.rehu.activity;

import android.app.ProgressDialog;

import e.c.c_2;

/**
 * Error counterpart of AccountUpdateSuccessAction, bound to the same activity and dialog pair.
 */
final class AccountUpdateErrorAction implements c_2 {
    private final AccountManagementActivity f$0;
    private final ProgressDialog f$1;

    private AccountUpdateErrorAction(AccountManagementActivity accountManagementActivity, ProgressDialog progressDialog) {
        this.f$0 = accountManagementActivity;
        this.f$1 = progressDialog;
    }

    public static c_2 lambdaFactory$(AccountManagementActivity accountManagementActivity, ProgressDialog progressDialog) {
        return new AccountUpdateErrorAction(accountManagementActivity, progressDialog);
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable; anything else throws ClassCastException.
        AccountManagementActivity._lambda$updateUserInfo$10(this.f$0, this.f$1, (Throwable) obj);
    }
}
