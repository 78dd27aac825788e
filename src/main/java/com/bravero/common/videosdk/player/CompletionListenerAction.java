/*
 * Turns an OnLiveCloudCallback into an Action0 that calls onCompletion each time it is run.
 */
package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import rx.functions.Action0;

final class CompletionListenerAction implements Action0 {
    private final OnLiveCloudCallback callback;

    private CompletionListenerAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static Action0 create(OnLiveCloudCallback callback) {
        return new CompletionListenerAction(callback);
    }

    @Override
    public void call() {
        // This runs on whichever thread invokes call, because nothing here schedules it.
        this.callback.onCompletion();
    }
}
