/*
 * Error callback for the report request. It prints the throwable's stack trace, and one stateless
 * instance serves every caller.
 */
package common.utils.widget.shareWindow;

import rx.functions.Action1;

final class NewsReportErrorAction implements Action1 {
    private static final NewsReportErrorAction instance = new NewsReportErrorAction();

    private NewsReportErrorAction() {
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

    /**
     * Returns the same instance on every call.
     */
    public static Action1 getInstance() {
        return instance;
    }
}
