/*
 * Wraps an OnLiveCloudCallback as an argument-free Action0 that reports playback completion.
 */
package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import rx.functions.Action0;

final class CompletionCallAction implements Action0 {
    private final OnLiveCloudCallback callback;

    private CompletionCallAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    /**
     * Keeps whatever callback it is given, so a null callback fails only when call runs.
     */
    public static Action0 create(OnLiveCloudCallback callback) {
        return new CompletionCallAction(callback);
    }

    @Override
    public void call() {
        this.callback.onCompletion();
    }
}
