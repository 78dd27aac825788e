package common.utils.widget.shareWindow;

import rx.functions.Action1;

/**
 * Hands the report request's result to ShareManager.onReportResult. It keeps no state, so one instance is shared.
 */
final class NewsReportAction implements Action1 {
    private static final NewsReportAction INSTANCE = new NewsReportAction();

    private NewsReportAction() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        ShareManager.onReportResult((Boolean) value);
    }
}
