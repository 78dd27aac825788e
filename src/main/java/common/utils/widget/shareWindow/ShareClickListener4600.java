package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends clicks on the Weibo control to onWeiboClick. Each listener from create is bound to one
 * manager.
 */
final class ShareClickListener4600 implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareClickListener4600(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onWeiboClick(shareManager, view);
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareClickListener4600(shareManager);
    }
}
