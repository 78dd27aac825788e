package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action1;

/**
 * Shared stateless handler that prints a Throwable's stack trace; any other argument throws
 * ClassCastException.
 */
final class StackTracePrinter implements Action1 {
    private static final StackTracePrinter instance = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
