package com.bravero.hitlog.util;

import com.bravero.base_utilities.ConfigBase;

/**
 * The app's version as the hit-log parameters report it (0 / "" when the package can't be read).
 */
public class AppInfo {

    public static int getVersionCode() {
        return ConfigBase.getVersionCode();
    }

    public static String getVersionName() {
        return ConfigBase.getVersionName();
    }
}
