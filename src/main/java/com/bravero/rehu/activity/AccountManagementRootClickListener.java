package com.bravero.rehu.activity;

import android.view.View;

/**
 * Needs no activity reference because the click does nothing with it, so one instance is
 * shared.
 */
final class AccountManagementRootClickListener implements View.OnClickListener {
    private static final AccountManagementRootClickListener INSTANCE = new AccountManagementRootClickListener();

    private AccountManagementRootClickListener() {
    }

    public static View.OnClickListener lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        // The signature row's continue button: signature editing does nothing yet.
    }
}
