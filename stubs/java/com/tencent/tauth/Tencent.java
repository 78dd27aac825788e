package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the QQ SDK entry point (sign-in and share service). It answers as an installed QQ
 * whose user agrees. A login completes through the listener with the open id of the person this QQ
 * is signed in as (made once and kept with the install) and an access token made for that login.
 * A QQ or Qzone share starts QQ's share screen (com.tencent.mobileqq.ShareActivity) for a result
 * from the given activity; onActivityResultData hands that screen's answer to the listener. The app
 * never sets a token on it, so it never holds a session of its own.
 */
public class Tencent {
    /** Request codes of a share to QQ and to Qzone, as this SDK starts QQ's share screen. */
    private static final int REQUEST_SHARE_QQ = 0x5101;
    private static final int REQUEST_SHARE_QZONE = 0x5102;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    /** Ends the session that this Tencent holds; the stand-in holds none, so nothing is cleared. */
    public void logout(Context context) {
    }

    /** Completes with ret, openid, access_token and expires_in (seconds), as QQ's login answer has. */
    public int login(Activity activity, String scope, IUiListener listener) {
        SharedPreferences qq = activity.getSharedPreferences("com.tencent.mobileqq", Context.MODE_PRIVATE);
        if (!qq.contains("openid")) {
            qq.edit().putString("openid", id()).commit();
        }
        listener.onComplete(answer("openid", qq.getString("openid", null),
                "access_token", id(), "expires_in", "7776000"));
        return 0;
    }

    /** Hands the share (title, targetUrl, summary, imageUrl) to QQ's share screen. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, REQUEST_SHARE_QQ);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, REQUEST_SHARE_QZONE);
    }

    private static void share(Activity activity, Bundle params, int requestCode) {
        activity.startActivityForResult(new Intent()
                .setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.ShareActivity")
                .putExtra("title", params.getString("title"))
                .putExtra("url", params.getString("targetUrl")), requestCode);
    }

    /**
     * Hands the answer of QQ's share screen to the listener: ret 0 completes, another ret is an
     * error, and a screen left without an answer is a cancel. False for any other request.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        if (requestCode != REQUEST_SHARE_QQ && requestCode != REQUEST_SHARE_QZONE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.getIntExtra("ret", -1) == 0) {
            listener.onComplete(answer());
        } else {
            listener.onError(new UiError());
        }
        return true;
    }

    /** 32 hex digits, the form of QQ's open ids and tokens. */
    private static String id() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    /** QQ's answer: ret 0 and the given name and value pairs. */
    private static JSONObject answer(String... pairs) {
        try {
            JSONObject json = new JSONObject().put("ret", 0);
            for (int i = 0; i < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
