package com.bravero.base_utilities;

/**
 * When videos may play by themselves: only on Wi-Fi, while mobile data asks the user first.
 */
public class MiscUtils {

    public static boolean needPlayConfirm() {
        return NetworkUtils.isMobile();
    }

    public static boolean isAutoPlayAllowed() {
        return NetworkUtils.isWifi();
    }
}
