package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends a tap on the dislike item to ShareManager.onDislikeClick with the manager that built the panel.
 */
final class DislikeListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private DislikeListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new DislikeListener(shareManager);
    }

    @Override
    public void onClick(View v) {
        ShareManager.onDislikeClick(this.shareManager, v);
    }
}
