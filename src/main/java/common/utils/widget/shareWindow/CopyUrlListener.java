package common.utils.widget.shareWindow;

import android.view.View;

final class CopyUrlListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private CopyUrlListener(ShareManager shareManager) {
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
        return new CopyUrlListener(shareManager);
    }
}
