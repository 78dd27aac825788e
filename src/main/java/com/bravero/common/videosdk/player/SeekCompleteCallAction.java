/*
 * Wraps an OnLiveCloudCallback as an argument-free Action0 that calls onSeekComplete when run.
 */
package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import rx.functions.Action0;

final class SeekCompleteCallAction implements Action0 {
    private final OnLiveCloudCallback callback;

    private SeekCompleteCallAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    /**
     * Keeps whatever callback it is given, so a null callback fails only once call runs.
     */
    public static Action0 create(OnLiveCloudCallback callback) {
        return new SeekCompleteCallAction(callback);
    }

    @Override
    public void call() {
        this.callback.onSeekComplete();
    }
}
