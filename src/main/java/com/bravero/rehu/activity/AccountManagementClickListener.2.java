package com.bravero.rehu.activity;

import android.view.View;

/**
 * Forwards clicks to _lambda$onClick$11 with the captured activity; each factory call makes a new
 * instance.
 */
final class AccountManagementClickListener implements View.OnClickListener {
    private final AccountManagementActivity f$0;

    private AccountManagementClickListener(AccountManagementActivity accountManagementActivity) {
        this.f$0 = accountManagementActivity;
    }

    public static View.OnClickListener lambdaFactory$(AccountManagementActivity accountManagementActivity) {
        return new AccountManagementClickListener(accountManagementActivity);
    }

    @Override
    public void onClick(View view) {
        AccountManagementActivity._lambda$onClick$11(this.f$0, view);
    }
}
