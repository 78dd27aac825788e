package common.utils.widget.shareWindow;

import common.utils.model.news.Result;

import e.c.c_2;

final class ShareResultConsumer implements c_2 {
    /**
     * onShareResult is static, so no manager is kept and one shared instance is enough.
     */
    private static final ShareResultConsumer instance = new ShareResultConsumer();

    private ShareResultConsumer() {
    }

    @Override
    public void call(Object value) {
        ShareManager.onShareResult((Result) value);
    }

    public static c_2 getInstance() {
        return instance;
    }
}
