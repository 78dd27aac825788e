/*
 * Groups resource ids by kind into nested classes for strings, drawables, a layout and view ids,
 * each field holding the matching constant of the app's R.
 */
package com.bravero.account;

import com.bravero.hotvideo.R;

/**
 * The resources of the account and share code, by the names it uses; each points at the app's R.
 */
public final class AppResources {

    /**
     * Private so that no instance is made; only the nested classes' static fields are used.
     */
    private AppResources() {
    }

    /**
     * Messages for login, registration and change outcomes, share outcomes, and one "not
     * installed" text per platform for both login and share.
     */
    public static final class StringResources {
        public static final int login_success = R.string.login_success;
        public static final int login_cancel = R.string.login_cancel;
        public static final int register_success = R.string.register_success;
        public static final int change_success = R.string.change_success;
        public static final int login_qq_uninstalled = R.string.login_qq_uninstalled;
        public static final int login_weibo_uninstalled = R.string.login_weibo_uninstalled;
        public static final int login_weixin_uninstalled = R.string.login_weixin_uninstalled;
        public static final int share_ok = R.string.share_ok;
        public static final int share_cancel = R.string.share_cancel;
        public static final int share_deny = R.string.share_deny;
        public static final int share_qq_uninstalled = R.string.share_qq_uninstalled;
        public static final int share_weibo_uninstalled = R.string.share_weibo_uninstalled;
        public static final int share_weixin_uninstalled = R.string.share_weixin_uninstalled;
    }

    public static final class DrawableResources {
        public static final int ic_app_360 = R.drawable.ic_app_360;
        public static final int logo_share = R.drawable.logo_share;
    }

    /**
     * Lower-case class names match R's own inner class names, so ids read as AppResources.layout
     * and AppResources.id.
     */
    public static final class layout {
        public static final int activity_qh360login = R.layout.activity_qh360login;
    }

    public static final class id {
        public static final int toolbar = R.id.toolbar;
        public static final int webView = R.id.webView;
    }
}
