/*
 * Holds the WeChat app id, read once from configuration under the key WX_APP_KEY.
 */
package com.bravero.account.oauth2.wxapi;

import com.bravero.account.imagecache.ConfigManager;

public final class WXAppKeys {
    public static final String appId = ConfigManager.getValue("WX_APP_KEY");
}
