package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import e.c.b_2;

/**
 * Delays callback.onCompletion() until call() runs. The callback must not be null.
 */
final class CompletionCallAction implements b_2 {
    private final OnLiveCloudCallback callback;

    private CompletionCallAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static b_2 create(OnLiveCloudCallback callback) {
        return new CompletionCallAction(callback);
    }

    @Override
    public void call() {
        this.callback.onCompletion();
    }
}
