/*
 * Sends each tap on the Weibo share item to ShareManager.onWeiboClick, together with the tapped
 * view and the manager that built the panel.
 */
package common.utils.widget.shareWindow;

import android.view.View;

final class ShareWeiboListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareWeiboListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onWeiboClick(shareManager, view);
    }

    /**
     * Each call returns a new listener holding the given manager.
     */
    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareWeiboListener(shareManager);
    }
}
