/*
 * Sends each tap on the like item to ShareManager.onLikeClick, with the tapped view and the
 * manager that built the panel.
 */
package common.utils.widget.shareWindow;

import android.view.View;

final class LikeListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private LikeListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onLikeClick(shareManager, view);
    }

    /**
     * Each call returns a new listener bound to the given manager.
     */
    public static View.OnClickListener create(ShareManager shareManager) {
        return new LikeListener(shareManager);
    }
}
