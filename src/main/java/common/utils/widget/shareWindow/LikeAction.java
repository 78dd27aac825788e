/*
 * Hands the like request's result to ShareManager.onLikeResult, along with the manager it was
 * built for.
 */
package common.utils.widget.shareWindow;

import rx.functions.Action1;

final class LikeAction implements Action1 {
    private final ShareManager shareManager;

    private LikeAction(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    /**
     * The value is cast to Boolean, so a value of any other type throws ClassCastException before
     * onLikeResult runs.
     */
    @Override
    public void call(Object value) {
        ShareManager.onLikeResult(shareManager, (Boolean) value);
    }

    public static Action1 create(ShareManager shareManager) {
        return new LikeAction(shareManager);
    }
}
