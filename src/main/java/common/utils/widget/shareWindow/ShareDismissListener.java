package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends clicks on the panel to dismissSharePanel. Each listener from create is bound to one manager.
 */
final class ShareDismissListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareDismissListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        shareManager.dismissSharePanel();
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareDismissListener(shareManager);
    }
}
