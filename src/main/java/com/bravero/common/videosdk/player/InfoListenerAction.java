/*
 * Turns an OnLiveCloudCallback into an Action2 that hands its two arguments, as Integer and Long,
 * to onInfo.
 */
package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import rx.functions.Action2;

final class InfoListenerAction implements Action2 {
    private final OnLiveCloudCallback callback;

    private InfoListenerAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static Action2 create(OnLiveCloudCallback callback) {
        return new InfoListenerAction(callback);
    }

    @Override
    public void call(Object o, Object o2) {
        // A null callback or a wrongly typed argument fails here, not when the action is created.
        this.callback.onInfo((Integer) o, (Long) o2);
    }
}
