package common.utils.widget.shareWindow;

import e.c.c_2;

/**
 * onReportResult is an instance method, so this keeps a manager, unlike the static result
 * consumers with a single instance.
 */
final class ShareBooleanConsumer4500 implements c_2 {
    private final ShareManager shareManager;

    private ShareBooleanConsumer4500(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void call(Object value) {
        shareManager.onReportResult((Boolean) value);
    }

    public static c_2 create(ShareManager shareManager) {
        return new ShareBooleanConsumer4500(shareManager);
    }
}
