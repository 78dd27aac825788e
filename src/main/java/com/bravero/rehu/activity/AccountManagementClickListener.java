package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that forwards every click, with its view, to
 * AccountManagementActivity.handleClick for the bound activity instance.
 */
final class AccountManagementClickListener implements View.OnClickListener {
    private final AccountManagementActivity activity;

    private AccountManagementClickListener(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AccountManagementActivity activity) {
        return new AccountManagementClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        AccountManagementActivity.handleClick(activity, v);
    }
}
