package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's single sign-on through the Weibo app (a sign-in service). There is
 * no Weibo app here: it says so, and an authorization that is started anyway ends as a user who
 * cancels it would.
 */
public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public boolean isWeiboAppInstalled() {
        return false;
    }

    public void authorizeClientSso(WeiboAuthListener listener) {
        listener.onCancel();
    }

    /**
     * No Weibo activity was started, so no result of it can arrive: nothing to do.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
