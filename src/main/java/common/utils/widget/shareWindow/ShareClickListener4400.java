package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends clicks on the QQ control to onQQClick. Each listener from create is bound to one manager.
 */
final class ShareClickListener4400 implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareClickListener4400(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onQqClick(shareManager, view);
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareClickListener4400(shareManager);
    }
}
