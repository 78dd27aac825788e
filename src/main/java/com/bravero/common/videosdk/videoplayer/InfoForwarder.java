/*
 * Adapts an Rx two-argument action to the captured PlayerCore's onInfo by casting the first value
 * to Integer and the second to Long.
 */
package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.player.PlayerCore;

final class InfoForwarder implements rx.functions.Action2 {
    private final PlayerCore listener;

    private InfoForwarder(PlayerCore listener) {
        this.listener = listener;
    }

    public static rx.functions.Action2 create(PlayerCore listener) {
        return new InfoForwarder(listener);
    }

    @Override
    public void call(Object extra, Object what) {
        listener.onInfo((Integer) extra, (Long) what);
    }
}
