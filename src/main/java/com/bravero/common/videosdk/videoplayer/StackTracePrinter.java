package com.bravero.common.videosdk.videoplayer;

import e.c.c_2;

/**
 * Shared stateless handler that prints a Throwable's stack trace; any other argument throws
 * ClassCastException.
 */
final class StackTracePrinter implements c_2 {
    private static final StackTracePrinter instance = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
