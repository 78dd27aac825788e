package common.utils.widget.shareWindow;

import e.c.c_2;

/**
 * onLikeResult is an instance method, so each consumer keeps its own manager. A value that is not
 * a Boolean throws at the cast.
 */
final class ShareBooleanConsumer4300 implements c_2 {
    private final ShareManager shareManager;

    private ShareBooleanConsumer4300(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void call(Object value) {
        shareManager.onLikeResult((Boolean) value);
    }

    public static c_2 create(ShareManager shareManager) {
        return new ShareBooleanConsumer4300(shareManager);
    }
}
