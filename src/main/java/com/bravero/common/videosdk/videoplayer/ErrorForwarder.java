/*
 * Forwards two values to the captured PlayerCore's onError: the first is cast to Integer and the
 * second to Long.
 */
package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.player.PlayerCore;

final class ErrorForwarder implements rx.functions.Action2 {
    private final PlayerCore listener;

    private ErrorForwarder(PlayerCore listener) {
        this.listener = listener;
    }

    public static rx.functions.Action2 create(PlayerCore listener) {
        return new ErrorForwarder(listener);
    }

    @Override
    public void call(Object extra, Object what) {
        // A second argument boxed as Integer rather than Long fails the cast and throws
        // ClassCastException.
        listener.onError((Integer) extra, (Long) what);
    }
}
