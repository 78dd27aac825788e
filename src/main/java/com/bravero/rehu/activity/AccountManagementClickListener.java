package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener of AccountManagementActivity. create() makes the toolbar's navigation listener,
 * which closes the screen; lambdaFactory$() makes the avatar dialog's continue listener, which opens
 * the picture source dialog (doPickPicture). Each factory call makes a new instance.
 */
final class AccountManagementClickListener implements View.OnClickListener {
    private final AccountManagementActivity activity;
    private final boolean pickPicture;

    private AccountManagementClickListener(AccountManagementActivity activity, boolean pickPicture) {
        this.activity = activity;
        this.pickPicture = pickPicture;
    }

    public static View.OnClickListener create(AccountManagementActivity activity) {
        return new AccountManagementClickListener(activity, false);
    }

    public static View.OnClickListener lambdaFactory$(AccountManagementActivity accountManagementActivity) {
        return new AccountManagementClickListener(accountManagementActivity, true);
    }

    @Override
    public void onClick(final View v) {
        if (pickPicture) {
            activity.doPickPicture();
        } else {
            activity.onBackPressed();
        }
    }
}
