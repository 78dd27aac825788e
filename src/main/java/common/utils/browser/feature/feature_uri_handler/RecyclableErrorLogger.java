/*
 * Stateless error handler for the routing Observable in RecyclableUriHandlerWebViewClient; a
 * failed route is only printed as a stack trace, and the WebView stays on its page.
 */
package common.utils.browser.feature.feature_uri_handler;

import rx.functions.Action1;

final class RecyclableErrorLogger implements Action1<Throwable> {
    private static final RecyclableErrorLogger instance = new RecyclableErrorLogger();

    private RecyclableErrorLogger() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
