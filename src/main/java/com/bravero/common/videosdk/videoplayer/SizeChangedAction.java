package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.player.PlayerCore;

import rx.functions.Action2;

final class SizeChangedAction implements Action2 {
    private final PlayerCore callback;

    private SizeChangedAction(PlayerCore callback) {
        this.callback = callback;
    }

    public static Action2 create(PlayerCore callback) {
        return new SizeChangedAction(callback);
    }

    @Override
    public void call(Object width, Object height) {
        // Arguments must be Integers; any other type throws ClassCastException here.
        this.callback.onSizeChanged((Integer) width, (Integer) height);
    }
}
