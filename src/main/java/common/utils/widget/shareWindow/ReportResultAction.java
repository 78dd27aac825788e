/*
 * Wraps a ShareManager as an RxJava Action1: each value it receives is cast to Boolean and passed
 * to onReportResult.
 */
package common.utils.widget.shareWindow;

import rx.functions.Action1;

final class ReportResultAction implements Action1 {
    private final ShareManager shareManager;

    private ReportResultAction(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void call(Object value) {
        // A value that is not a Boolean throws ClassCastException here.
        shareManager.onReportResult((Boolean) value);
    }

    public static Action1 create(ShareManager shareManager) {
        return new ReportResultAction(shareManager);
    }
}
