package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import e.c.b_2;

/**
 * Delays callback.onPrepared() until call() runs. The callback must not be null.
 */
final class PreparedCallAction implements b_2 {
    private final OnLiveCloudCallback callback;

    private PreparedCallAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static b_2 create(OnLiveCloudCallback callback) {
        return new PreparedCallAction(callback);
    }

    @Override
    public void call() {
        this.callback.onPrepared();
    }
}
