package common.utils.widget.shareWindow;

import rx.functions.Action1;

/**
 * Hands the dislike request's result to ShareManager.onDislikeResult. The value must be a Boolean.
 */
final class DislikeAction implements Action1 {
    private final ShareManager shareManager;

    private DislikeAction(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static Action1 create(ShareManager shareManager) {
        return new DislikeAction(shareManager);
    }

    @Override
    public void call(Object value) {
        ShareManager.onDislikeResult(shareManager, (Boolean) value);
    }
}
