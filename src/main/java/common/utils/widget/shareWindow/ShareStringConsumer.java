package common.utils.widget.shareWindow;

import e.c.c_2;

final class ShareStringConsumer implements c_2 {
    private final ShareManager shareManager;

    private ShareStringConsumer(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void call(Object value) {
        // The value is cast to String, so a value of any other type throws ClassCastException
        // before onShareUrl runs.
        shareManager.onShareUrl((String) value);
    }

    public static c_2 create(ShareManager shareManager) {
        return new ShareStringConsumer(shareManager);
    }
}
