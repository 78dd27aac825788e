package com.sina.weibo.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's helpers: a random id for each shared object, and a package's
 * signing certificate as text.
 */
public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the first signing certificate of the package as hex text, or null when the package
     * is unknown or unsigned.
     */
    @SuppressWarnings("deprecation")
    public static String getSign(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                return info.signatures[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
