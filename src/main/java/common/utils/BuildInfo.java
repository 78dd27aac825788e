/*
 * Reads build flags from the application's manifest meta-data through the Context held by
 * ActivityTracker and caches each one in a static field. The debug flag gates the other two: the
 * build number is read only in debug mode and the channel only outside it. Each lookup catches any
 * Throwable, prints its stack trace and falls back to a default. So a null Context or a missing
 * metaData bundle yields false, an empty string or "UNKNOWN".
 */
package common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bravero.base_utilities.ActivityTracker;

public class BuildInfo {

    public static boolean isDebugMode() {
        if (debugMode != null)
            return debugMode;

        try {
            Context context = ActivityTracker.getContext();
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                String value = bundle.getString("DEBUG_MODE");
                // A missing DEBUG_MODE key returns false without caching anything, so the manifest
                // is read again on the next call.
                if (value == null)
                    return false;

                // Only the exact string "enabled" turns debug mode on; "Enabled" or "true" both
                // cache false.
                debugMode = value.equals("enabled");
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return debugMode != null && debugMode;
    }

    public static String getBuildNum() {
        if (!isDebugMode())
            return "";

        if (buildNum != null)
            return buildNum;

        try {
            Context context = ActivityTracker.getContext();
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                buildNum = bundle.getString("BUILD_NUM");
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return buildNum == null ? "" : buildNum;
    }

    public static String getChannel() {
        // In debug mode the channel is never read from the manifest, and "UNKNOWN" is returned
        // before the cache is checked.
        if (isDebugMode())
            return "UNKNOWN";

        if (channel != null)
            return channel;

        try {
            Context context = ActivityTracker.getContext();
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                channel = bundle.getString("CHANNEL");
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return channel == null ? "UNKNOWN" : channel;
    }

    private static Boolean debugMode;
    private static String buildNum;
    private static String channel;

}
