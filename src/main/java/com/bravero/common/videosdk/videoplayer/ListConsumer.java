package com.bravero.common.videosdk.videoplayer;

import java.util.List;

/**
 * Passes a List argument, with the captured manager, to access$4800; input that is not a List
 * throws.
 */
final class ListConsumer implements e.c.c_2 {
    private final LivePlayerManager player;

    private ListConsumer(LivePlayerManager player) {
        this.player = player;
    }

    public static e.c.c_2 create(LivePlayerManager player) {
        return new ListConsumer(player);
    }

    @Override
    public void call(Object videosBean) {
        LivePlayerManager.access$4800(this.player, (List) videosBean);
    }
}
