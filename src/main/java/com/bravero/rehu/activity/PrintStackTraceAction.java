package com.bravero.rehu.activity;

import e.c.c_2;

final class PrintStackTraceAction implements c_2 {
    /**
     * Keeps no state, so one shared instance serves every caller.
     */
    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static c_2 lambdaFactory$() {
        return INSTANCE;
    }

    /**
     * obj must be a Throwable.
     */
    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
