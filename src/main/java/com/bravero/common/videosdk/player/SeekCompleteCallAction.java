package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import e.c.b_2;

/**
 * Delays callback.onSeekComplete() until call() runs. The callback must not be null.
 */
final class SeekCompleteCallAction implements b_2 {
    private final OnLiveCloudCallback callback;

    private SeekCompleteCallAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static b_2 create(OnLiveCloudCallback callback) {
        return new SeekCompleteCallAction(callback);
    }

    @Override
    public void call() {
        this.callback.onSeekComplete();
    }
}
