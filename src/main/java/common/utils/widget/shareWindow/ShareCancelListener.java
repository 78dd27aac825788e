package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends clicks on the cancel control to dismissSharePanel. The listener keeps its manager for its
 * whole lifetime.
 */
final class ShareCancelListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareCancelListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        shareManager.dismissSharePanel();
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareCancelListener(shareManager);
    }
}
