package com.bravero.hitlog.util;

import common.utils.BuildInfo;

/**
 * Distribution channel and build number from the manifest meta-data (CHANNEL, BUILD_NUM).
 */
public class ChannelUtil {

    public static String getChannel() {
        return BuildInfo.getChannel();
    }

    /**
     * The build number; BuildInfo gives it only in debug builds, "" otherwise.
     */
    public static String getDebugVersion() {
        return BuildInfo.getBuildNum();
    }
}
