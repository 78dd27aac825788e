package com.bravero.rehu.activity;

/**
 * Shared stateless error callback. The argument must be a Throwable; its stack trace is printed.
 */
final class ErrorLogAction implements e.c.c_2 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object param) {
        ((Throwable)param).printStackTrace();
    }

    private ErrorLogAction() {
    }
}
