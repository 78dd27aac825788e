package common.utils.tinker.service;

import com.bravero.log.TinkerLogger;
import com.tencent.tinker.lib.service.b_2;

import common.utils.hotfix.HotfixManager;

final class PatchResultRunnable implements Runnable {

    private final b_2 result;

    private PatchResultRunnable(b_2 result) {
        this.result = result;
    }

    public static Runnable create(b_2 result) {
        return new PatchResultRunnable(result);
    }

    public void run() {
        if (result.a) {
            HotfixManager.getInstance().finishPatch();
            TinkerLogger.log("tinker", "patch success, please restart process");

        } else {
            TinkerLogger.log("tinker", "patch fail, please check reason");
            HotfixManager.getInstance().retryDownload();
        }
    }
}
