package com.bravero.rehu.analytics;

import e.c.c_2;

final class ErrorPrintAction implements c_2 {
    private static final ErrorPrintAction instance = new ErrorPrintAction();

    public static c_2 getInstance() {
        return instance;
    }

    private ErrorPrintAction() {
    }

    /**
     * The argument must be a Throwable; anything else throws ClassCastException.
     */
    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
