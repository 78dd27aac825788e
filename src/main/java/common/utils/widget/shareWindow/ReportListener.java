/*
 * Sends each tap on the report item to ShareManager.onReportClick, together with the tapped view
 * and the manager that built the panel.
 */
package common.utils.widget.shareWindow;

import android.view.View;

final class ReportListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private ReportListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        ShareManager.onReportClick(shareManager, view);
    }

    /**
     * Each call returns a new listener holding the given manager.
     */
    public static View.OnClickListener create(ShareManager shareManager) {
        return new ReportListener(shareManager);
    }
}
