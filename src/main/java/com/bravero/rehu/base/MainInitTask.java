/*
 * Runs the main process's deferred start-up work as one RxJava Action0 that MyApplication
 * schedules on an io worker. call() works in a fixed order: it wires push, restores the user
 * session, checks for a hotfix, fetches server config and configures accounts. Start and end log
 * lines bracket the work.
 */
package com.bravero.rehu.base;

import com.bravero.account.AccountManager;
import com.bravero.account.user.UserSession;
import com.bravero.common.push.PushManager;
import com.bravero.log.TinkerLogger;
import com.bravero.rehu.data.PushPayloadHandler;

import common.utils.BuildInfo;
import common.utils.hotfix.HotfixManager;
import common.utils.net.ServerConfigManager;
import common.utils.net.ServiceFactory;

import com.qihoo.livecloud.tools.Logger;

/**
 * Background initialization run once the main process starts: push, session, account, etc.
 */
final class MainInitTask implements rx.functions.Action0 {
    private final MyApplication application;

    private MainInitTask(MyApplication application) {
        this.application = application;
    }

    public static rx.functions.Action0 create(MyApplication application) {
        return new MainInitTask(application);
    }


    @Override
    public void call() {

        TinkerLogger.log("async init", "init start");
        // The payload handler is added before PushManager.init, so it is in place when push
        // starts.
        PushManager.addHandler(new PushPayloadHandler());
        // Initialize push manager.
        PushManager.init(application.getApplicationContext());

        UserSession.loadSession(application);

        HotfixManager.getInstance().checkUpdate();

        ServerConfigManager.getInstance().fetchConfig();

        // Logger is switched on only in debug builds. The push id handed to AccountManager below
        // is read after PushManager.init has already run in this method.
        if (BuildInfo.isDebugMode()) {
            Logger.enable();
        }

        // Initialize account manager.
        AccountManager.configure(
                ServiceFactory.getBaseUrl(3),
                ServiceFactory.getProcessedUrl(3),
                PushManager.getPushId(application));


        TinkerLogger.log("async init", "init end");
    }
}
