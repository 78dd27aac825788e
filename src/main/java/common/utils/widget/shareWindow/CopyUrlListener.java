package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends a tap on the copy-link item to ShareManager.onCopyUrlClick with the manager that built the panel.
 */
final class CopyUrlListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private CopyUrlListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new CopyUrlListener(shareManager);
    }

    @Override
    public void onClick(View v) {
        ShareManager.onCopyUrlClick(this.shareManager, v);
    }
}
