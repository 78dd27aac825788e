package com.bravero.router;

import rx.functions.Action1;

/**
 * Shared stateless handler for links opened without a caller to answer. It prints the trace.
 */
final class RouteErrorLogger implements Action1<Throwable> {
    private static final RouteErrorLogger instance = new RouteErrorLogger();

    private RouteErrorLogger() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
