package com.bravero.browser;

/**
 * Process-wide debug switches of the browser module. BrowserFactory sets both from the build's
 * debug mode each time it creates a browser.
 */
public final class DebugConfig {
    private static boolean debugEnabled = false;
    private static boolean logEnabled = false;

    private DebugConfig() {
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
