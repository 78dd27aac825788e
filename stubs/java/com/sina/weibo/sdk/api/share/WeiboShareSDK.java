package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's factory. The API it makes answers as a phone without Weibo: not
 * installed, support level 0, nothing sent or launched, and no Weibo result in any intent.
 */
public final class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean needDownloadWeibo) {
        return new AbsentWeiboShareAPI();
    }

    private static final class AbsentWeiboShareAPI implements IWeiboShareAPI {
        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean registerApp() {
            return false;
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
