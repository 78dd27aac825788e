package com.bravero.log;

/**
 * Debug lines of the player, written through TinkerLogger under the tag "Logger".
 */
public class Logger {

    public static void debug(String msg) {
        TinkerLogger.debug("Logger", msg);
    }
}
