package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends a tap on the moments item to ShareManager.onCircleClick with the manager that built the panel.
 */
final class ShareCircleListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareCircleListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareCircleListener(shareManager);
    }

    @Override
    public void onClick(View v) {
        ShareManager.onCircleClick(this.shareManager, v);
    }
}
