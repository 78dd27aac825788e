/*
 * Turns a Tinker patch result into follow-up work on the hot-fix manager: success finishes the
 * patch and failure starts another download. Instances are built through create and posted to a
 * handler to run later.
 */
package common.utils.tinker.service;

import com.bravero.log.TinkerLogger;
import com.tencent.tinker.lib.service.PatchResult;

import common.utils.hotfix.HotfixManager;

final class PatchResultRunnable implements Runnable {

    private final PatchResult result;

    private PatchResultRunnable(PatchResult result) {
        this.result = result;
    }

    public static Runnable create(PatchResult result) {
        return new PatchResultRunnable(result);
    }

    public void run() {
        if (result.isSuccess) {
            HotfixManager.getInstance().finishPatch();
            TinkerLogger.log("tinker", "patch success, please restart process");

        } else {
            TinkerLogger.log("tinker", "patch fail, please check reason");
            HotfixManager.getInstance().retryDownload();
        }
    }
}
