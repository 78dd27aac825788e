package common.utils.widget.shareWindow;

import common.utils.model.news.Result;

import rx.functions.Action1;

final class ShareStatAction implements Action1 {
    /**
     * onShareStatResult is static, so no manager is kept and one shared instance is enough.
     */
    private static final ShareStatAction instance = new ShareStatAction();

    private ShareStatAction() {
    }

    @Override
    public void call(Object value) {
        ShareManager.onShareStatResult((Result) value);
    }

    public static Action1 getInstance() {
        return instance;
    }
}
