package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import e.c.b_2;

/**
 * Delays callback.onSeekComplete() until call() runs. The callback is fixed at creation and must
 * not be null.
 */
final class SeekCompleteListenerAction implements b_2 {
    private final OnLiveCloudCallback callback;

    private SeekCompleteListenerAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static b_2 create(OnLiveCloudCallback callback) {
        return new SeekCompleteListenerAction(callback);
    }

    @Override
    public void call() {
        this.callback.onSeekComplete();
    }
}
