package common.utils.widget.shareWindow;

/**
 * Closes the share panel when run; ShareManager posts it one second after a like or dislike tap.
 */
final class DismissPanelRunnable implements Runnable {
    private final ShareManager shareManager;

    private DismissPanelRunnable(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static Runnable create(ShareManager shareManager) {
        return new DismissPanelRunnable(shareManager);
    }

    @Override
    public void run() {
        shareManager.dismissSharePanel();
    }
}
