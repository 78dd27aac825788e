package com.bravero.rehu.activity;

import e.c.c_2;

/**
 * Only prints the stack trace; the error goes nowhere else.
 */
final class CheckingStatusErrorAction implements c_2 {
    private static final CheckingStatusErrorAction INSTANCE = new CheckingStatusErrorAction();

    private CheckingStatusErrorAction() {
    }

    public static c_2 lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
