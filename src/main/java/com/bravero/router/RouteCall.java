/*
 * Carries the context and link captured by AppRouter.route into Observable.fromCallable. call runs
 * once per subscription, so subscribing twice dispatches the link twice.
 */
package com.bravero.router;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Runs one link through AppRouter.dispatch when AppRouter.route's observable is subscribed.
 */
final class RouteCall implements Callable<String> {
    private final Context context;
    private final String uri;

    private RouteCall(Context context, String uri) {
        this.context = context;
        this.uri = uri;
    }

    public static Callable<String> create(Context context, String uri) {
        return new RouteCall(context, uri);
    }

    @Override
    public String call() throws Exception {
        // Any exception from dispatch propagates out of call, so the subscriber gets it as
        // onError.
        return AppRouter.dispatch(context, uri);
    }
}
