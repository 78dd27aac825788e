package com.sina.weibo.sdk.cmd;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's app activation, which reports the app to the Weibo service before
 * a share. There is no Weibo service here, so activation does nothing.
 */
public class WbAppActivator {
    private static WbAppActivator instance;

    public static synchronized WbAppActivator getInstance(Context context, String appKey) {
        if (instance == null) {
            instance = new WbAppActivator();
        }
        return instance;
    }

    public void activateApp() {
    }
}
