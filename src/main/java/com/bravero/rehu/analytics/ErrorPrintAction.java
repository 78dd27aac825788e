/*
 * Rx error callback, shared as one instance, that casts what it receives to Throwable and prints
 * its stack trace.
 */
package com.bravero.rehu.analytics;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {
    private static final ErrorPrintAction instance = new ErrorPrintAction();

    public static Action1 getInstance() {
        return instance;
    }

    private ErrorPrintAction() {
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
