package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's factory. The API it makes answers as a phone with Weibo installed,
 * new enough for image-plus-text shares; the app sends its shares to the Weibo app itself
 * (WeiboShareApiWrapper), so this API sends and launches nothing, and reads no Weibo result.
 */
public final class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean needDownloadWeibo) {
        return new InstalledWeiboShareAPI();
    }

    private static final class InstalledWeiboShareAPI implements IWeiboShareAPI {
        @Override
        public boolean isWeiboAppInstalled() {
            return true;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return true;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return 10351;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
            return false;
        }

        @Override
        public boolean handleWeiboRequest(Intent intent, IWeiboHandler.Request request) {
            return false;
        }

        @Override
        public boolean launchWeibo(Activity activity) {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo,
                                   String token, WeiboAuthListener listener) {
            return false;
        }

        @Override
        public boolean sendResponse(BaseResponse response) {
            return false;
        }

        @Override
        public boolean isSupportWeiboPay() {
            return false;
        }

        @Override
        public boolean launchWeiboPay(Activity activity, String token) {
            return false;
        }

        @Override
        public boolean launchWeiboPayLogin(Activity activity, String token) {
            return false;
        }

        @Override
        public void shareMessageToWeiyou(Context context, Bundle bundle) {
        }
    }
}
