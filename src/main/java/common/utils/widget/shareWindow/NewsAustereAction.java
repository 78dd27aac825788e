package common.utils.widget.shareWindow;

import rx.functions.Action1;

/**
 * Hands the loaded like status ("1" liked, "2" neither, "3" disliked) to ShareManager.onLikeStatusLoaded.
 */
final class NewsAustereAction implements Action1 {
    private final ShareManager shareManager;

    private NewsAustereAction(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static Action1 create(ShareManager shareManager) {
        return new NewsAustereAction(shareManager);
    }

    @Override
    public void call(Object value) {
        ShareManager.onLikeStatusLoaded(shareManager, (String) value);
    }
}
