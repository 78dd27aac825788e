package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.player.PlayerCore;

/**
 * Passes an Integer and a Long, in argument order, to the listener's onInfo; other types fail the
 * casts.
 */
final class InfoForwarder implements e.c.d_2 {
    private final PlayerCore listener;

    private InfoForwarder(PlayerCore listener) {
        this.listener = listener;
    }

    public static e.c.d_2 create(PlayerCore listener) {
        return new InfoForwarder(listener);
    }

    @Override
    public void call(Object extra, Object what) {
        listener.onInfo((Integer) extra, (Long) what);
    }
}
