package com.tencent.open.d;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the QQ SDK's internal thread helper, under the name the app calls: a() is the
 * main-thread Handler that QQShare and QzoneShare post their work to.
 */
public final class i {
    private static Handler mainHandler;

    public static synchronized Handler a() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
