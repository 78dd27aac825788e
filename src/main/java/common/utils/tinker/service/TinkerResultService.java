package common.utils.tinker.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.b_2;

import common.utils.tinker.screen.ScreenStatus;
import common.utils.tinker.screen.ScreenStatus.ScreenReceiver;

import java.io.File;

public class TinkerResultService extends DefaultTinkerResultService {


    @Override
    public void a(b_2 result) {
        if (result==null){
            com.tencent.tinker.lib.e.a_2.a("Tinker.TinkerResultService", "TinkerResultService received null result!!!!");
            return;
        }
        com.tencent.tinker.lib.e.a_2.c("Tinker.TinkerResultService", "TinkerResultService receive result: %s", result.toString());
        com.tencent.tinker.lib.e.b_2.a(getApplicationContext());
//all of these will run on the main thread
        new Handler(Looper.getMainLooper()).post(PatchResultRunnable.create(result));
        if (result.a) {
            a(new File(result.b));
            if (b(result)) {
                if (ScreenStatus.isScreenOff()) {
                    com.tencent.tinker.lib.e.a_2.c("Tinker.TinkerResultService", "it is in background, just restart process");
                    killApp();
                } else {
                    com.tencent.tinker.lib.e.a_2.c("Tinker.TinkerResultService", "tinker wait screen to restart process");
                    new ScreenReceiver(getApplicationContext(), new ScreenReceiver.OnScreenOffListener() {
                        @Override
                        public void onScreenOff() {
                            killApp();
                        }
                    });
                }
            } else {
                com.tencent.tinker.lib.e.a_2.c("Tinker.TinkerResultService", "I have already install the newly patch version!");
            }
        }
    }

    private void killApp() {
        com.tencent.tinker.lib.e.a_2.c("Tinker.TinkerResultService", "app is background now, i can kill quietly");
        Process.killProcess(Process.myPid());
    }

}
