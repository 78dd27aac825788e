package com.qihoo.livecloud.tools;

import android.util.Log;

/**
 * Stand-in for the live-cloud SDK's logger: android.util.Log behind a switch that enable() turns
 * on.
 */
public class Logger {
    public static boolean LOG_ENABLE = false;

    public static void enable() {
        LOG_ENABLE = true;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
