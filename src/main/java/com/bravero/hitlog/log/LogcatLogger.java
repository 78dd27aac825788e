package com.bravero.hitlog.log;

import android.util.Log;

/**
 * Debug output of the hit-log SDK and of the player's url setup, to logcat.
 */
public class LogcatLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
