/*
 * Adapts an OnLiveCloudCallback to an RxJava Action2, passing the two call arguments on to
 * onBufferingUpdate.
 */
package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import rx.functions.Action2;

final class BufferingCallAction implements Action2 {
    private final OnLiveCloudCallback callback;

    private BufferingCallAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static Action2 create(OnLiveCloudCallback callback) {
        return new BufferingCallAction(callback);
    }

    @Override
    public void call(Object o, Object o2) {
        // Both arguments must be Integer or null, and any other type throws ClassCastException.
        this.callback.onBufferingUpdate((Integer) o, (Integer) o2);
    }
}
