/*
 * Rx error callback that casts its argument to Throwable and prints that stack trace, through one
 * shared stateless instance.
 */
package com.bravero.rehu.activity;

final class ErrorLogAction implements rx.functions.Action1 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object param) {
        ((Throwable)param).printStackTrace();
    }

    private ErrorLogAction() {
    }
}
