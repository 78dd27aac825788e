package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import e.c.b_2;

/**
 * Delays callback.onCompletion() until call() runs. The callback must not be null.
 */
final class CompletionListenerAction implements b_2 {
    private final OnLiveCloudCallback callback;

    private CompletionListenerAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static b_2 create(OnLiveCloudCallback callback) {
        return new CompletionListenerAction(callback);
    }

    @Override
    public void call() {
        this.callback.onCompletion();
    }
}
