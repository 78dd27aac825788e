/*
 * Delivers each checking-status result to bindCheckingStatus on the captured activity.
 */
package com.bravero.rehu.activity;

import com.bravero.rehu.model.CheckingStatusResult;
import rx.functions.Action1;

final class CheckingStatusResultAction implements Action1 {
    private final AccountManagementActivity f$0;

    private CheckingStatusResultAction(AccountManagementActivity accountManagementActivity) {
        this.f$0 = accountManagementActivity;
    }

    public static Action1 lambdaFactory$(AccountManagementActivity accountManagementActivity) {
        return new CheckingStatusResultAction(accountManagementActivity);
    }

    @Override
    public void call(Object obj) {
        // Casts the emission to CheckingStatusResult; an emission of any other type throws
        // ClassCastException before the activity sees it.
        this.f$0.bindCheckingStatus((CheckingStatusResult) obj);
    }
}
