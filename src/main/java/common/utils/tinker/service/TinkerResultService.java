/*
 * Handles the outcome of a Tinker patch attempt in a service that extends Tinker's default result
 * service. It logs the result, kills the separate patch process and posts the result to the main
 * thread for PatchResultRunnable. On success it deletes the raw patch file and, when a restart is
 * needed, kills its own process at once if the screen-off flag is set, or else on the next
 * screen-off broadcast.
 */
package common.utils.tinker.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import common.utils.tinker.screen.ScreenStatus;
import common.utils.tinker.screen.ScreenStatus.ScreenReceiver;

import java.io.File;

public class TinkerResultService extends DefaultTinkerResultService {


    @Override
    public void onPatchResult(PatchResult result) {
        // A null result is only logged; nothing is posted and no process is killed.
        if (result==null){
            com.tencent.tinker.lib.util.TinkerLog.e("Tinker.TinkerResultService", "TinkerResultService received null result!!!!");
            return;
        }
        com.tencent.tinker.lib.util.TinkerLog.i("Tinker.TinkerResultService", "TinkerResultService receive result: %s", result.toString());
        com.tencent.tinker.lib.util.TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
//all of these will run on the main thread
        new Handler(Looper.getMainLooper()).post(PatchResultRunnable.create(result));
        // A failed patch stops after the post above, and the retry is left to PatchResultRunnable.
        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            if (checkIfNeedKill(result)) {
                if (ScreenStatus.isScreenOff()) {
                    com.tencent.tinker.lib.util.TinkerLog.i("Tinker.TinkerResultService", "it is in background, just restart process");
                    killApp();
                } else {
                    com.tencent.tinker.lib.util.TinkerLog.i("Tinker.TinkerResultService", "tinker wait screen to restart process");
                    // The receiver object is not kept; its registration lives on the application
                    // context until the first screen-off, which then kills the process.
                    new ScreenReceiver(getApplicationContext(), new ScreenReceiver.OnScreenOffListener() {
                        @Override
                        public void onScreenOff() {
                            killApp();
                        }
                    });
                }
            } else {
                com.tencent.tinker.lib.util.TinkerLog.i("Tinker.TinkerResultService", "I have already install the newly patch version!");
            }
        }
    }

    private void killApp() {
        com.tencent.tinker.lib.util.TinkerLog.i("Tinker.TinkerResultService", "app is background now, i can kill quietly");
        // Killing its own pid ends the process this service runs in.
        Process.killProcess(Process.myPid());
    }

}
