package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends clicks on the Moments control to onMomentsClick. The listener keeps its manager for its
 * whole lifetime.
 */
final class ShareClickListener4200 implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareClickListener4200(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onCircleClick(shareManager, view);
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareClickListener4200(shareManager);
    }
}
