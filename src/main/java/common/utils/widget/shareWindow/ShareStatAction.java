package common.utils.widget.shareWindow;

import common.utils.model.news.Result;

import rx.functions.Action1;

/**
 * Hands the share stat response to ShareManager.onShareStatResult. It keeps no state, so one instance is shared.
 */
final class ShareStatAction implements Action1 {
    private static final ShareStatAction INSTANCE = new ShareStatAction();

    private ShareStatAction() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        ShareManager.onShareStatResult((Result) value);
    }
}
