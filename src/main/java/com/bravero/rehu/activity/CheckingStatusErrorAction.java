/*
 * Error handler for the checking-status request that only prints the throwable's stack trace.
 */
package com.bravero.rehu.activity;

import rx.functions.Action1;

final class CheckingStatusErrorAction implements Action1 {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    private static final CheckingStatusErrorAction INSTANCE = new CheckingStatusErrorAction();

    private CheckingStatusErrorAction() {
    }

    public static Action1 lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
