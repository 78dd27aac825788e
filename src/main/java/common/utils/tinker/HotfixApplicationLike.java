package common.utils.tinker;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import common.utils.tinker.service.TinkerResultService;

/**
 * Tinker's view of the app's own Application, which stays a plain Application: it carries the
 * Tinker flags and the load result that TinkerInstaller.install asks for. Tinker's loader only runs
 * inside a TinkerApplication, so here no patch is loaded at start and the load result says the
 * loader is off; receiving, patching and the result service work as usual.
 */
public class HotfixApplicationLike extends DefaultApplicationLike {

    private HotfixApplicationLike(Application application, Intent loadResult) {
        super(application, ShareConstants.TINKER_ENABLE_ALL, false,
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), loadResult);
    }

    /**
     * Installs Tinker over application, with TinkerResultService as the patch result service.
     * Called once per process before any patch is received, since the patch service's process
     * needs it too. Tinker keeps one instance a process, so a later call does nothing.
     */
    public static void install(Application application) {
        if (Tinker.isTinkerInstalled()) {
            return;
        }
        Intent loadResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_DISABLE);
        TinkerInstaller.install(new HotfixApplicationLike(application, loadResult),
                new DefaultLoadReporter(application), new DefaultPatchReporter(application),
                new DefaultPatchListener(application), TinkerResultService.class, new UpgradePatch());
    }
}
