package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the QQ SDK entry point (sign-in and share service). It answers as an installed QQ
 * whose user agrees, through the listener: a login completes with an open id and access token made
 * for that login, a share with "sent" (ret 0). The app never sets a token on it, so it never holds
 * a session of its own.
 */
public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    /** Completes with ret, openid, access_token and expires_in (seconds), as QQ's login answer has. */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onComplete(answer("openid", id(),
                "access_token", id(), "expires_in", "7776000"));
        return 0;
    }

    /** Takes the share (title, targetUrl, summary, imageUrl) and answers that it was sent. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(answer());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(answer());
    }

    /**
     * QQ answers through the listener at once, so no result of this SDK is ever in an activity's
     * result: returns false and leaves the listener alone.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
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
