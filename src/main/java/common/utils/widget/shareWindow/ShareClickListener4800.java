package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Forwards each click to ShareManager.onMoreClick and keeps the manager for as long as the
 * listener lives.
 */
final class ShareClickListener4800 implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareClickListener4800(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onMoreClick(shareManager, view);
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareClickListener4800(shareManager);
    }
}
