package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends a tap on the Weibo item to ShareManager.onWeiboClick with the manager that built the panel.
 */
final class ShareWeiboListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareWeiboListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareWeiboListener(shareManager);
    }

    @Override
    public void onClick(View v) {
        ShareManager.onWeiboClick(this.shareManager, v);
    }
}
