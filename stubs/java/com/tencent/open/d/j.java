package com.tencent.open.d;

import android.content.Context;

/**
 * Stand-in for the QQ SDK's internal "is the QQ app installed" check, under the name the app
 * calls. There is no QQ app here, so it answers false and the callers' uninstalled branches run.
 */
public final class j {
    public static boolean a(Context context) {
        return false;
    }
}
