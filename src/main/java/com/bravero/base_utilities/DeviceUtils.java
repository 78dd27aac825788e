/*
 * Builds a device identifier by hashing the telephony device ID, the Android ID setting and the
 * serial number, which is read from system properties through reflection.
 */
package com.bravero.base_utilities;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class DeviceUtils {

    /**
     * Returns an empty string when the property cannot be read through reflection.
     */
    public static String getSerialNumber() {
        String ret = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            ret = (String) get.invoke(c, "ro.serialno");
        } catch (Exception ignored) {
        }
        return ret;
    }

    public static String getDeviceId2() {
        String result = "";
        try {
            Context context = AppContext.get();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException ignored) {
                // Without phone permission the ID stays null and the other pieces still identify the device.
            }
            String ets = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String objProduct = getSerialNumber();

            // Concatenating a null device ID gives the text "null", so the hash still gets input;
            // the result changes if any of the three parts changes.
            result = Md5Utils.md5OfString(deviceId + ets + objProduct);
        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure falls back to the hash of a fixed string, so every device that fails
            // here gets the same ID.
            result = Md5Utils.md5OfString("Unknown Device");
        }
        return result;
    }

}
