/*
 * Starts WeChat authorization. login re-creates and registers the WeChat API client on each call.
 * It then sends an auth request for the user-info scope, or shows a toast and reports a login
 * failure when WeChat is not installed.
 */
package com.bravero.account.oauth2.wxapi;

import com.bravero.account.AccountManager;
import com.bravero.account.AppResources;
import com.bravero.base_utilities.AppContext;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.base_utilities.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录管理类
 */
public class WXLoginManager {

    /**
     * The single shared instance; the private constructor keeps other code from making more.
     */
    public static WXLoginManager instance = new WXLoginManager();
    private IWXAPI api;

    private WXLoginManager() {
    }

    public void initApi() {
        api = WXAPIFactory.createWXAPI(AppContext.get(), WXAppKeys.appId, true);
        api.registerApp(WXAppKeys.appId);
    }

    public void login() {
        // Initializing on every call means login works without a prior call to initApi.
        initApi();
        if (NetworkUtils.isNetworkAvailable() && api.isWXAppInstalled() || api.isWXAppInstalled()) {
            com.tencent.mm.sdk.modelmsg.SendAuth.Req req = new com.tencent.mm.sdk.modelmsg.SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "kandian";
            api.sendReq(req);
        } else {
            ToastUtils.show(AppResources.StringResources.login_weixin_uninstalled);
            AccountManager.dispatchLoginFailed(1);
        }
    }
}
