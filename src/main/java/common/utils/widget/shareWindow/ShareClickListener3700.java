package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends clicks on the panel to dismissSharePanel. Each listener from create is bound to one manager.
 */
final class ShareClickListener3700 implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareClickListener3700(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        shareManager.dismissSharePanel();
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareClickListener3700(shareManager);
    }
}
