package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends clicks on the like control to onLikeClick. Each listener from create is bound to one
 * manager.
 */
final class ShareClickListener3800 implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareClickListener3800(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onLikeClick(shareManager, view);
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareClickListener3800(shareManager);
    }
}
