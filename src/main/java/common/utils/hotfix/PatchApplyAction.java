/*
 * Final step after a download, run on the main thread with the verification result.
 */
package common.utils.hotfix;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.log.TinkerLogger;

/**
 * Applies the patch once verified, otherwise moves on to the next pair.
 */

final class PatchApplyAction implements rx.functions.Action1<Boolean> {
    private final HotfixManager manager;

    private PatchApplyAction(HotfixManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1<Boolean> create(HotfixManager manager) {
        return new PatchApplyAction(manager);
    }

    @Override
    public void call(Boolean verification) {
        // A verified patch is handed to Tinker from the shared patch file; nothing is emitted
        // here, so no further pair is downloaded.
        if (verification) {
            TinkerLogger.log("tinker", "download success");
            com.tencent.tinker.lib.tinker.TinkerInstaller.onReceiveUpgradePatch(ActivityTracker.getContext(), HotfixManager.patchPath);
        } else {
            // A failed check moves to the next pair, the same as a failed download.
            manager.progressSubject.onNext(manager.retryCount + 1);
        }
    }
}
