/*
 * Sends each tap on the download item to ShareManager.onDownloadClick, together with the tapped
 * view and the manager that built the panel.
 */
package common.utils.widget.shareWindow;

import android.view.View;

final class DownloadListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private DownloadListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onDownloadClick(shareManager, view);
    }

    /**
     * Each call returns a new listener holding the given manager.
     */
    public static View.OnClickListener create(ShareManager shareManager) {
        return new DownloadListener(shareManager);
    }
}
