package com.bravero.log;

/**
 * Tagged log lines, written through TinkerLogger.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        TinkerLogger.log(tag, msg);
    }
}
