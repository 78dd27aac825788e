/*
 * Reads the app's own version code and name from the package manager through the application
 * context from AppContext. Each getter queries the package again, and a failed lookup is printed
 * and read as 0 or an empty name.
 */
package com.bravero.base_utilities;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's version, read from its package. Both read 0 / "" when the package can't be read.
 */
public class ConfigBase {

    private static PackageInfo getPackageInfo() {
        try {
            Context context = AppContext.get();
            // Flags 0 asks for the basic package record, which already carries both version
            // fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static int getVersion() {
        return getVersionCode();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }
}
