/*
 * Shared Rx error callback: it casts the received object to Throwable and prints its stack trace,
 * and UploadTask uses it for upload errors.
 */
package com.bravero.hitlog;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {
    private static final ErrorPrinter instance = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        Throwable e = (Throwable) o;
        e.printStackTrace();
    }
}
