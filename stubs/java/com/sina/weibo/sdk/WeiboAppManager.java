package com.sina.weibo.sdk;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's lookup of the installed Weibo app: the Weibo app, com.sina.weibo.
 */
public class WeiboAppManager {
    private static WeiboAppManager instance;

    public static synchronized WeiboAppManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboAppManager();
        }
        return instance;
    }

    public WeiboInfo getWeiboInfo() {
        return new WeiboInfo("com.sina.weibo");
    }

    /**
     * The installed Weibo app that share requests are sent to.
     */
    public static class WeiboInfo {
        private final String packageName;

        public WeiboInfo(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
