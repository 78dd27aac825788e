/*
 * Hands the report request's Boolean result to ShareManager.onReportResult. That method is static,
 * so no manager is kept and one instance is shared.
 */
package common.utils.widget.shareWindow;

import rx.functions.Action1;

final class NewsReportAction implements Action1 {
    private static final NewsReportAction instance = new NewsReportAction();

    private NewsReportAction() {
    }

    @Override
    public void call(Object value) {
        ShareManager.onReportResult((Boolean) value);
    }

    public static Action1 getInstance() {
        return instance;
    }
}
