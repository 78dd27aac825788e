package com.bravero.rehu.activity;

import com.bravero.rehu.model.CheckingStatusResult;
import e.c.c_2;

/**
 * The cast requires a CheckingStatusResult, so the upstream mapping must produce that type.
 */
final class CheckingStatusResultAction implements c_2 {
    private final AccountManagementActivity f$0;

    private CheckingStatusResultAction(AccountManagementActivity accountManagementActivity) {
        this.f$0 = accountManagementActivity;
    }

    public static c_2 lambdaFactory$(AccountManagementActivity accountManagementActivity) {
        return new CheckingStatusResultAction(accountManagementActivity);
    }

    @Override
    public void call(Object obj) {
        AccountManagementActivity._lambda$getCheckingStatus$6(this.f$0, (CheckingStatusResult) obj);
    }
}
