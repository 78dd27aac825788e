package com.bravero.rehu.activity;

import android.app.ProgressDialog;

import e.c.c_2;

/**
 * Keeps the activity and the progress dialog together, so the success step of updateUserInfo acts
 * on the same dialog that was shown.
 */
final class AccountUpdateSuccessAction implements c_2 {
    private final AccountManagementActivity f$0;
    private final ProgressDialog f$1;

    private AccountUpdateSuccessAction(AccountManagementActivity accountManagementActivity, ProgressDialog progressDialog) {
        this.f$0 = accountManagementActivity;
        this.f$1 = progressDialog;
    }

    public static c_2 lambdaFactory$(AccountManagementActivity accountManagementActivity, ProgressDialog progressDialog) {
        return new AccountUpdateSuccessAction(accountManagementActivity, progressDialog);
    }

    @Override
    public void call(Object obj) {
        AccountManagementActivity._lambda$updateUserInfo$9(this.f$0, this.f$1, obj);
    }
}
