/*
 * Wraps one LivePlayerManager as an Rx Action0: create captures the instance, and every call runs
 * its finishPlayback, with no arguments or return value.
 */
package com.bravero.common.videosdk.videoplayer;

final class PlayerCloseAction implements rx.functions.Action0 {
    private final LivePlayerManager player;

    private PlayerCloseAction(LivePlayerManager player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(LivePlayerManager player) {
        return new PlayerCloseAction(player);
    }

    @Override
    public void call() {
        this.player.finishPlayback();
    }
}
