package com.bravero.rehu.activity;

import android.view.View;

/**
 * Needs no activity reference because openSignatureEdit takes only the view, so one instance is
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
        AccountManagementActivity.openSignatureEdit(view);
    }
}
