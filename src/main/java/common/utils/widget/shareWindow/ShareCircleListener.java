/*
 * Sends each tap on the circle share item to ShareManager.onCircleClick, together with the tapped
 * view and the manager that built the panel.
 */
package common.utils.widget.shareWindow;

import android.view.View;

final class ShareCircleListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareCircleListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onCircleClick(shareManager, view);
    }

    /**
     * Each call returns a new listener holding the given manager.
     */
    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareCircleListener(shareManager);
    }
}
