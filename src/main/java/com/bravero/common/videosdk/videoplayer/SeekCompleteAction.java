package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.player.PlayerCore;

import e.c.b_2;

final class SeekCompleteAction implements b_2 {
    private final PlayerCore callback;

    private SeekCompleteAction(PlayerCore callback) {
        this.callback = callback;
    }

    public static b_2 create(PlayerCore callback) {
        return new SeekCompleteAction(callback);
    }

    @Override
    public void call() {
        // Relays the completion to the held PlayerCore's onSeekComplete on every call().
        this.callback.onSeekComplete();
    }
}
