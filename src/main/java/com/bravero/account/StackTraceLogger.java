package com.bravero.account;

import rx.functions.Action1;

/**
 * Error handler for every dispatch method; it only prints, so the Throwable goes no further.
 */
final class StackTraceLogger implements Action1 {
    private static final StackTraceLogger INSTANCE
            = new StackTraceLogger();

    private StackTraceLogger() {
    }
    
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        Throwable t = (Throwable) value;
        t.printStackTrace();
    }

}
