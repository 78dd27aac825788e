package com.bravero.rehu.activity;

import android.view.View;

/**
 * Same shape as AccountManagementClickListener but opens the nickname editor
 * (AccountManagementActivity.openNicknameEdit), so the two must not be swapped.
 */
final class AccountManagementOtherClickListener implements View.OnClickListener {
    private final AccountManagementActivity f$0;

    private AccountManagementOtherClickListener(AccountManagementActivity accountManagementActivity) {
        this.f$0 = accountManagementActivity;
    }

    public static View.OnClickListener lambdaFactory$(AccountManagementActivity accountManagementActivity) {
        return new AccountManagementOtherClickListener(accountManagementActivity);
    }

    @Override
    public void onClick(View view) {
        this.f$0.openNicknameEdit();
    }
}
