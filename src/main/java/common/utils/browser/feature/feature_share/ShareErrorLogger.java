/*
 * Shared, stateless error handler for the share Observable in JsShare; it only prints the stack
 * trace, so a failed share shows nothing.
 */
package common.utils.browser.feature.feature_share;

import rx.functions.Action1;

final class ShareErrorLogger implements Action1<Throwable> {
    private static final ShareErrorLogger instance = new ShareErrorLogger();

    private ShareErrorLogger() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
