package com.bravero.common.videosdk.videoplayer;

/**
 * One shared stateless instance; the argument must be a Throwable, whose stack trace is printed.
 */
final class ErrorPrinter implements e.c.c_2 {
    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
