package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends a tap on the report item to ShareManager.onReportClick with the manager that built the panel.
 */
final class ReportListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private ReportListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ReportListener(shareManager);
    }

    @Override
    public void onClick(View v) {
        ShareManager.onReportClick(this.shareManager, v);
    }
}
