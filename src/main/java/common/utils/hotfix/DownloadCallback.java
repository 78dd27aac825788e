/*
 * Listener for one patch download; it holds the manager and the pair's second value, which it
 * later hands to signature verification.
 */
package common.utils.hotfix;

import com.bravero.transmit.TransmitTask;

/**
 * On download success, verifies and applies the patch; on failure, moves on to the next pair.
 */

final class DownloadCallback implements TransmitTask.Listener {
    private final HotfixManager manager;
    private final String savePath;

    private DownloadCallback(HotfixManager manager, String savePath) {
        this.manager = manager;
        this.savePath = savePath;
    }

    public static TransmitTask.Listener create(HotfixManager manager, String savePath) {
        return new DownloadCallback(manager, savePath);
    }

    @Override
    public void onStateChanged(TransmitTask.State state, TransmitTask task) {
        if (state == TransmitTask.State.SUCCESSFUL) {
            // Reading and verification run on an io thread, and the result is applied on the main
            // thread. An error in reading or verifying is printed and does not advance to the next
            // pair.
            rx.Observable.just(HotfixManager.patchPath)
                .observeOn(rx.schedulers.Schedulers.io())
                .map(ReadPatchFileFunc.getInstance())
                .map(VerifyPatchFunc.create(savePath))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PatchApplyAction.create(manager), ErrorStackPrinter.getInstance());
        } else if (state == TransmitTask.State.FAILED) {
            // retryCount holds the current pair index, so this emits the next one; past the last
            // pair, the range filter drops it and downloading stops.
            manager.progressSubject.onNext(manager.retryCount + 1);
        }
    }
}
