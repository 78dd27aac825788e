/*
 * Sets up every process of the app: attachBaseContext installs MultiDex and then the hotfix
 * runtime, and onCreate starts activity tracking, statistics, the file logger, the router,
 * LiveCloud and a channel refresh. Only when the current process name equals the package name does
 * initMainProcess add themes, Realm, release-mode network log switching and the background
 * MainInitTask. The name comes from finding the current pid among the running processes, and a
 * failed lookup counts as the main process.
 */
package com.bravero.rehu.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDex;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.ConfigBase;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.hotvideo.R;
import com.bravero.log.TinkerLogger;
import com.bravero.multipletheme.theme.ThemeManager;
import com.bravero.rehu.data.ChannelRepository;
import com.bravero.rehu.database.RealmInitializer;
import com.bravero.router.AppRouter;
import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.tools.DeviceIDUtils;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.BuildInfo;
import common.utils.base.AppConfig;
import common.utils.tinker.HotfixApplicationLike;

import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        ActivityTracker.init(this);
        // Initialize statistics agent.
        QHStatAgent.init(this);
        QHStatAgent.onError(getApplicationContext());
        QHStatAgent.registerActivity(this);
        QHStatAgent.setLoggingEnabled(false);

        TinkerLogger.create("rehu")
                .setLevel(0)
                .setMaxSize(4)
                .setDirectory(AppConfig.rootDirName);

        // Initialize app router.
        AppRouter.init(getApplicationContext());
        // Registered right after AppRouter.init, so routed web links open through WebViewOpener
        // and CommonWebViewActivity.
        AppRouter.setWebOpener(WebViewOpener.getInstance());

        //初始化 LiveCloudSDK
        LiveCloudRecorder.init();
        // Reports app start with the version code and the id from DeviceIDUtils.getIMEI2; the last
        // argument is null.
        Stats.notifyAppStart("news", String.valueOf(ConfigBase.getVersionCode()), "Android",
                DeviceIDUtils.getIMEI2(ActivityTracker.getContext()),null);

        ChannelRepository.getInstance().refresh();
        initMainProcess();
    }

    private void initMainProcess() {
        // Other processes skip themes, Realm and MainInitTask entirely.
        if (isMainProcess()) {
            initThemes();
            RealmInitializer.init(this);
            // Disable network logs on release.
            if (!BuildInfo.isDebugMode()) {
                NetworkUtils.setLogEnabled(false);
            }

            // Run the remaining initialization on a background worker.
            rx.schedulers.Schedulers.io().createWorker().schedule(MainInitTask.create(this));
        }
    }

    /**
     * Registers two groups, daynight with two entries and fontsize with four; in each group
     * exactly one entry is added with true.
     */
    private void initThemes() {
        ThemeManager.init(getApplicationContext());
        ThemeManager.addTheme("daynight", "day", R.style.DayModeTheme, true);
        ThemeManager.addTheme("daynight", "night", R.style.NightModeTheme, false);
        ThemeManager.addTheme("fontsize", "small", R.style.SmallFontTheme, false);
        ThemeManager.addTheme("fontsize", "normal", R.style.NormalFontTheme, true);
        ThemeManager.addTheme("fontsize", "large", R.style.LargeFontTheme, false);
        ThemeManager.addTheme("fontsize", "bigger", R.style.BiggerFontTheme, false);
    }


    /**
     * A null name or any Throwable leaves ret at true, so a failed lookup still runs main-process
     * initialization.
     */
    protected boolean isMainProcess() {
        boolean ret = true;
        try {
            String curProcessName = getCurrentProcessName();
            if (curProcessName != null) {
                ret = curProcessName.equals(getPackageName());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return ret;
    }


    /**
     * Scans getRunningAppProcesses for the entry whose pid equals Process.myPid() and returns its
     * name. It returns null when nothing matches or when any call in the lookup throws, since
     * every Throwable is caught.
     */
    private String getCurrentProcessName() {
        String result = null;
        try {
            int myPid = Process.myPid();
            ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> it = list.iterator();
            do {
                if (!it.hasNext()) {
                    break;
                }

                ActivityManager.RunningAppProcessInfo procInfo = it.next();
                if (procInfo.pid == myPid) {
                    result = procInfo.processName;
                    break;
                }
            } while (true);

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return result;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes outside the primary dex can load in the start-up code
        // that follows.
        MultiDex.install(this);
        // Every process, the patch service's too, needs Tinker before a patch arrives.
        HotfixApplicationLike.install(this);
    }
}
