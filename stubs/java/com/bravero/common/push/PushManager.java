package com.bravero.common.push;

import android.content.Context;

/**
 * Stand-in for the push SDK's entry point (a host service): init registers this install with the
 * client id of PushClient, and handlers added here receive what PushService.deliver hands in.
 */
public class PushManager {

    private static volatile String pushId = "";

    public static void addHandler(PushService.PayloadHandler handler) {
        if (handler != null && !PushService.handlers.contains(handler)) {
            PushService.handlers.add(handler);
        }
    }

    public static void init(Context context) {
        pushId = PushClient.getClientId(context);
    }

    /**
     * The id given at init, or "" before it.
     */
    public static String getPushId(Context context) {
        return pushId;
    }
}
