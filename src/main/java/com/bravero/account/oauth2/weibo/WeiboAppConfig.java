package com.bravero.account.oauth2.weibo;

import com.bravero.account.imagecache.ConfigManager;

/**
 * The Weibo app key and OAuth redirect URL, from the manifest's meta-data. Read once when the
 * class initializes; later config changes are not picked up.
 */
final class WeiboAppConfig {
    static final String appKey = ConfigManager.getValue("WEIBO_APP_KEY");
    static final String redirectUrl = ConfigManager.getValue("WEIBO_REDIRECT_URL");

    private WeiboAppConfig() {
    }
}
