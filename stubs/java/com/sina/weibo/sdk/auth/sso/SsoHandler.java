package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's single sign-on through the Weibo app (a sign-in service). The Weibo
 * app is installed: a sign-in starts its sign-in screen (com.sina.weibo.SignInActivity) for a result,
 * which the host activity forwards to authorizeCallBack; that hands the answer to the listener.
 */
public class SsoHandler {
    private static final int REQUEST_CODE = 0x7B01;
    private final Activity activity;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
    }

    public boolean isWeiboAppInstalled() {
        return true;
    }

    public void authorizeClientSso(WeiboAuthListener listener) {
        this.listener = listener;
        activity.startActivityForResult(new Intent().setClassName("com.sina.weibo", "com.sina.weibo.SignInActivity"),
                REQUEST_CODE);
    }

    /**
     * The Weibo app's result: RESULT_OK completes the sign-in with the answer's values (uid,
     * access_token, expires_in), anything else cancels it. Other requests' results are left alone.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            listener.onComplete(data.getExtras());
        } else {
            listener.onCancel();
        }
    }
}
