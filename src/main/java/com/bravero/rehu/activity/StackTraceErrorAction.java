/*
 * Rx error callback sharing one stateless instance. It casts each argument to Throwable and prints
 * its stack trace, so a non-Throwable argument fails with ClassCastException.
 */
package com.bravero.rehu.activity;

final class StackTraceErrorAction implements rx.functions.Action1 {
    private static final StackTraceErrorAction INSTANCE = new StackTraceErrorAction();

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object param) {
        ((Throwable)param).printStackTrace();
    }

    private StackTraceErrorAction() {
    }
}
