package common.utils.widget.shareWindow;

import android.view.View;

final class ShareClickListener4900 implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareClickListener4900(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onCopyUrlClick(shareManager, view);
    }

    /**
     * Each call returns a new listener that sends clicks on to the given manager's onCopyUrlClick.
     */
    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareClickListener4900(shareManager);
    }
}
