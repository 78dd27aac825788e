package common.utils.widget.shareWindow;

import e.c.c_2;

final class ShareBooleanConsumer4700 implements c_2 {
    /**
     * The target is static, so the shared instance keeps no manager. A value that is not a Boolean
     * fails at the cast.
     */
    private static final ShareBooleanConsumer4700 instance = new ShareBooleanConsumer4700();

    private ShareBooleanConsumer4700() {
    }

    @Override
    public void call(Object value) {
        ShareManager.onSaveResult((Boolean) value);
    }

    public static c_2 getInstance() {
        return instance;
    }
}
