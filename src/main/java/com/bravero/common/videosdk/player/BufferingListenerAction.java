/*
 * Wraps an OnLiveCloudCallback as an Action2 whose call hands its two arguments straight to
 * onBufferingUpdate.
 */
package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import rx.functions.Action2;

final class BufferingListenerAction implements Action2 {
    private final OnLiveCloudCallback callback;

    private BufferingListenerAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static Action2 create(OnLiveCloudCallback callback) {
        return new BufferingListenerAction(callback);
    }

    @Override
    public void call(Object o, Object o2) {
        // Casting an argument that is not an Integer, such as a Long, throws ClassCastException
        // before the callback runs.
        this.callback.onBufferingUpdate((Integer) o, (Integer) o2);
    }
}
