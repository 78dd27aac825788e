package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Forwards each click to ShareManager.onMoreClick and keeps the manager for as long as the
 * listener lives.
 */
final class MoreShareListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private MoreShareListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onMoreClick(shareManager, view);
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new MoreShareListener(shareManager);
    }
}
