package com.tencent.open.d;

import android.content.Context;

/**
 * Stand-in for the QQ SDK's internal "is the QQ app installed" check, under the name the app
 * calls. The QQ stand-in (com.tencent.tauth.Tencent) answers as an installed QQ, so it answers
 * true.
 */
public final class j {
    public static boolean a(Context context) {
        return true;
    }
}
