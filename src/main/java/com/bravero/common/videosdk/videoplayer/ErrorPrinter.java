/*
 * One shared stateless action that casts its argument to Throwable and prints the stack trace; any
 * other type throws ClassCastException.
 */
package com.bravero.common.videosdk.videoplayer;

final class ErrorPrinter implements rx.functions.Action1 {
    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
