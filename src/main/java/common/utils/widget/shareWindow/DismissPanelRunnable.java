/*
 * When run, closes the share panel of the manager it was built with by calling dismissSharePanel.
 */
package common.utils.widget.shareWindow;

final class DismissPanelRunnable implements Runnable {
    private final ShareManager shareManager;

    private DismissPanelRunnable(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void run() {
        shareManager.dismissSharePanel();
    }

    /**
     * Each call makes a new runnable bound to the given manager.
     */
    public static Runnable create(ShareManager shareManager) {
        return new DismissPanelRunnable(shareManager);
    }
}
