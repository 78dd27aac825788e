package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import e.c.d_2;

final class BufferingListenerAction implements d_2 {
    private final OnLiveCloudCallback callback;

    private BufferingListenerAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static d_2 create(OnLiveCloudCallback callback) {
        return new BufferingListenerAction(callback);
    }

    @Override
    public void call(Object o, Object o2) {
        // Both arguments must be Integers, or the cast throws. Null throws when unboxed to
        // onBufferingUpdate's parameters.
        this.callback.onBufferingUpdate((Integer) o, (Integer) o2);
    }
}
