package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends a tap on the QQ item to ShareManager.onQqClick with the manager that built the panel.
 */
final class ShareQqListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareQqListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareQqListener(shareManager);
    }

    @Override
    public void onClick(View v) {
        ShareManager.onQqClick(this.shareManager, v);
    }
}
