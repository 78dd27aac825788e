/*
 * Declares the share calls; the factory's implementation reports Weibo as installed and supported,
 * sends nothing, and handles only share responses.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's share API (a share service).
 */
public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);

    boolean handleWeiboRequest(Intent intent, IWeiboHandler.Request request);

    boolean launchWeibo(Activity activity);

    boolean sendRequest(Activity activity, BaseRequest request);

    boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                        WeiboAuthListener listener);

    boolean sendResponse(BaseResponse response);

    boolean isSupportWeiboPay();

    boolean launchWeiboPay(Activity activity, String token);

    boolean launchWeiboPayLogin(Activity activity, String token);

    void shareMessageToWeiyou(Context context, Bundle bundle);
}
