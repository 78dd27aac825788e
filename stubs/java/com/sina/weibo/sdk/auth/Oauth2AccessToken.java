package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's access token, read from the values a sign-in completes with:
 * "uid", "access_token" and "expires_in" (seconds from now).
 */
public class Oauth2AccessToken {
    private String uid;
    private String token;
    private long expiresTime;

    /**
     * Returns null for null values; a missing or unreadable "expires_in" leaves the token expired.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.uid = values.getString("uid", "");
        accessToken.token = values.getString("access_token", "");
        try {
            long expiresIn = Long.parseLong(values.getString("expires_in", "0"));
            accessToken.expiresTime = System.currentTimeMillis() + expiresIn * 1000L;
        } catch (NumberFormatException e) {
            accessToken.expiresTime = 0;
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
