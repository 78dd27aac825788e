package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends a tap on the more item to ShareManager.onMoreClick, which opens the system share chooser.
 */
final class MoreShareListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private MoreShareListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new MoreShareListener(shareManager);
    }

    @Override
    public void onClick(View v) {
        ShareManager.onMoreClick(this.shareManager, v);
    }
}
