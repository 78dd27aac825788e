package common.utils.widget.shareWindow;

import rx.functions.Action1;

final class NewsAustereAction implements Action1 {
    private final ShareManager shareManager;

    private NewsAustereAction(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void call(Object value) {
        // The value is cast to String, so a value of any other type throws ClassCastException
        // before onLikeStatusLoaded runs.
        ShareManager.onLikeStatusLoaded(shareManager, (String) value);
    }

    public static Action1 create(ShareManager shareManager) {
        return new NewsAustereAction(shareManager);
    }
}
