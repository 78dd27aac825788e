/*
 * Turns an OnLiveCloudCallback into an Action0 that calls onSeekComplete each time it is invoked.
 */
package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import rx.functions.Action0;

final class SeekCompleteListenerAction implements Action0 {
    private final OnLiveCloudCallback callback;

    private SeekCompleteListenerAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static Action0 create(OnLiveCloudCallback callback) {
        return new SeekCompleteListenerAction(callback);
    }

    @Override
    public void call() {
        // This runs on whichever thread calls it, because no scheduling happens here.
        this.callback.onSeekComplete();
    }
}
