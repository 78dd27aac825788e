package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends a tap on the download item to ShareManager.onDownloadClick with the manager that built the panel.
 */
final class DownloadListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private DownloadListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new DownloadListener(shareManager);
    }

    @Override
    public void onClick(View v) {
        ShareManager.onDownloadClick(this.shareManager, v);
    }
}
