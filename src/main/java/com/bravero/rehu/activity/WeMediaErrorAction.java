/*
 * Shared stateless error callback that hands each Throwable to the static
 * AccountManagementActivity.handleWeMediaError; no activity instance is held.
 */
package com.bravero.rehu.activity;

import rx.functions.Action1;

final class WeMediaErrorAction implements Action1 {
    private static final WeMediaErrorAction INSTANCE = new WeMediaErrorAction();

    private WeMediaErrorAction() {
    }

    public static Action1 lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        AccountManagementActivity.handleWeMediaError((Throwable) obj);
    }
}
