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
 * (WeiboShareApiWrapper; com.sina.weibo.ShareActivity stands in for that screen), so this API sends
 * and launches nothing; it reads the Weibo app's answer to a share.
 */
public final class WeiboShareSDK {
    /** The action of the Weibo app's answer to a share; the app's Weibo entry activity takes it. */
    public static final String ACTION_SHARE_RESPONSE = "com.sina.weibo.sdk.action.SHARE_RESPONSE";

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

        /** Hands the Weibo app's answer to a share (ACTION_SHARE_RESPONSE) to the response handler. */
        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
            if (intent == null || !ACTION_SHARE_RESPONSE.equals(intent.getAction())) {
                return false;
            }
            BaseResponse answer = new BaseResponse() {
            };
            answer.errCode = intent.getIntExtra("err_code", 2);
            response.onResponse(answer);
            return true;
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
