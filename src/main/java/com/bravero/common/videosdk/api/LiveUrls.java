/*
 * Chooses between test and release endpoints for the live stream, QoS beacon and feedback beacon.
 * Each getter asks resolveEnvironment, which returns 2 (test) only in debug builds whose selected
 * server key sits above index 1 in the server name list, and 1 (release) otherwise.
 */
package com.bravero.common.videosdk.api;

import com.bravero.hitlog.log.LogcatLogger;

import common.utils.BuildInfo;
import common.utils.net.ServerConfigManager;

public class LiveUrls {
    public static final String TAG = LiveUrls.class.getSimpleName();
    public static String getLiveUrl() {
        if (2 == resolveEnvironment()) {//test
            return "http://g.test.live.stream.example/";
        } else {
            return "http://g.live.stream.example/";
        }
    }

    public static String getQosUrl() {
        if (2 == resolveEnvironment()) {//test
            return "http://tqos.live.stream.example/vc.gif";
        } else {
            return "http://qos.live.stream.example/vc.gif";
        }
    }

    public static String getFeedbackUrl() {
        if (2 == resolveEnvironment()) {//test
            return "http://203.0.113.10:80/fb.gif";
        } else {
            return "http://fb.live.stream.example/fb.gif";
        }
    }
    private static int resolveEnvironment() {
        int env = 1;
        if (BuildInfo.isDebugMode()) {
            // For example, a key at index 2 gives test, while index 0 or 1, or -1 when the key is
            // not in the list, stays release.
            if (ServerConfigManager.getInstance().getServerNames().indexOf(ServerConfigManager.getInstance().getServerKey()) > 1) {
                env = 2;
            }
            LogcatLogger.log(TAG, 2 == env ? "Test" : "Release");
        }
        return env;
    }
}
