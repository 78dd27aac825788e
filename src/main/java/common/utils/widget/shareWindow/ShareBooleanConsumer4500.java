package common.utils.widget.shareWindow;

import rx.functions.Action1;

/**
 * onReportResult is an instance method, so this keeps a manager, unlike the static result
 * consumers with a single instance.
 */
final class ShareBooleanConsumer4500 implements Action1 {
    private final ShareManager shareManager;

    private ShareBooleanConsumer4500(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void call(Object value) {
        shareManager.onReportResult((Boolean) value);
    }

    public static Action1 create(ShareManager shareManager) {
        return new ShareBooleanConsumer4500(shareManager);
    }
}
