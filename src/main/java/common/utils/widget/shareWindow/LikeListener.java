package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends a tap on the like item to ShareManager.onLikeClick with the manager that built the panel.
 */
final class LikeListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private LikeListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new LikeListener(shareManager);
    }

    @Override
    public void onClick(View v) {
        ShareManager.onLikeClick(this.shareManager, v);
    }
}
