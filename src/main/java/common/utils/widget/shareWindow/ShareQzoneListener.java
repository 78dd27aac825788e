package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends a tap on the Qzone item to ShareManager.onQzoneClick with the manager that built the panel.
 */
final class ShareQzoneListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareQzoneListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareQzoneListener(shareManager);
    }

    @Override
    public void onClick(View v) {
        ShareManager.onQzoneClick(this.shareManager, v);
    }
}
