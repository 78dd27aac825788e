/*
 * Sends each tap on the QQ share item to ShareManager.onQqClick, together with the tapped view and
 * the manager that built the panel.
 */
package common.utils.widget.shareWindow;

import android.view.View;

final class ShareQqListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareQqListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onQqClick(shareManager, view);
    }

    /**
     * Each call returns a new listener holding the given manager.
     */
    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareQqListener(shareManager);
    }
}
