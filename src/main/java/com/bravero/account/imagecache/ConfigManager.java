package com.bravero.account.imagecache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bravero.base_utilities.AppContext;

/**
 * Reads the app's keys (QQ_APP_KEY, WX_APP_KEY, BTIME_APP_SECRET, ...) from the manifest's
 * meta-data. Callers read it once into static fields, so the application must exist by then.
 */
public class ConfigManager {

    /**
     * Returns "" when there is no context, no meta-data or no such key.
     */
    public static String getValue(String key) {
        try {
            Context context = AppContext.get();
            if (null != context) {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != appInfo.metaData) {
                    Object value = appInfo.metaData.get(key);
                    if (null != value) {
                        return String.valueOf(value);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }
}
