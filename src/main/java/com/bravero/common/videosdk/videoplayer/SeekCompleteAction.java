/*
 * Rx Action0 holding the PlayerCore given to create; when invoked it notifies that object through
 * onSeekComplete and adds no state or checks of its own.
 */
package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.player.PlayerCore;

import rx.functions.Action0;

final class SeekCompleteAction implements Action0 {
    private final PlayerCore callback;

    private SeekCompleteAction(PlayerCore callback) {
        this.callback = callback;
    }

    public static Action0 create(PlayerCore callback) {
        return new SeekCompleteAction(callback);
    }

    @Override
    public void call() {
        this.callback.onSeekComplete();
    }
}
