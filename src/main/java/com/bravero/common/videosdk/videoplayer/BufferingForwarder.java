/*
 * Casts both values to Integer and passes them, in order, to the captured PlayerCore's
 * onBufferingUpdate, so Rx code can drive that player callback.
 */
package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.player.PlayerCore;

final class BufferingForwarder implements rx.functions.Action2 {
    private final PlayerCore listener;

    private BufferingForwarder(PlayerCore listener) {
        this.listener = listener;
    }

    public static rx.functions.Action2 create(PlayerCore listener) {
        return new BufferingForwarder(listener);
    }

    @Override
    public void call(Object width, Object height) {
        // Values of any other type throw ClassCastException here, before the listener is reached.
        listener.onBufferingUpdate((Integer) width, (Integer) height);
    }
}
