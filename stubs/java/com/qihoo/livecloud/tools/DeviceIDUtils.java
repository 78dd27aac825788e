package com.qihoo.livecloud.tools;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the live-cloud SDK's device id helper: no phone identity is read; the id is the
 * device's ANDROID_ID (empty without a context).
 */
public class DeviceIDUtils {
    public static String getIMEI2(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
