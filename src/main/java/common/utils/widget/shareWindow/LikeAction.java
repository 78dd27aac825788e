package common.utils.widget.shareWindow;

import rx.functions.Action1;

/**
 * Hands the like request's result to ShareManager.onLikeResult. The value must be a Boolean.
 */
final class LikeAction implements Action1 {
    private final ShareManager shareManager;

    private LikeAction(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static Action1 create(ShareManager shareManager) {
        return new LikeAction(shareManager);
    }

    @Override
    public void call(Object value) {
        ShareManager.onLikeResult(shareManager, (Boolean) value);
    }
}
