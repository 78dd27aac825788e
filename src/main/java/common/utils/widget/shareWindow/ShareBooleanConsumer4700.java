package common.utils.widget.shareWindow;

import rx.functions.Action1;

final class ShareBooleanConsumer4700 implements Action1 {
    /**
     * The target is static, so the shared instance keeps no manager. A value that is not a Boolean
     * fails at the cast.
     */
    private static final ShareBooleanConsumer4700 instance = new ShareBooleanConsumer4700();

    private ShareBooleanConsumer4700() {
    }

    @Override
    public void call(Object value) {
        ShareManager.onReportResult((Boolean) value);
    }

    public static Action1 getInstance() {
        return instance;
    }
}
