package com.bravero.rehu.activity;

import e.c.c_2;

/**
 * Shared instance: the Throwable goes to a static handler that needs no activity.
 */
final class WeMediaErrorAction implements c_2 {
    private static final WeMediaErrorAction INSTANCE = new WeMediaErrorAction();

    private WeMediaErrorAction() {
    }

    public static c_2 lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        AccountManagementActivity._lambda$updateWeMediaChannel$4((Throwable) obj);
    }
}
