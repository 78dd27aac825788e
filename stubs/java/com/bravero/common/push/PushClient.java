package com.bravero.common.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push SDK's client registration (a host service): the client id is made once
 * per install and kept in the app's preferences, as a push service would hand out one id per
 * device.
 */
public class PushClient {

    private static final String PREFS = "push_client";
    private static final String KEY_CLIENT_ID = "client_id";

    public static synchronized String getClientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }
}
