/*
 * An Rx Action0 factory: create captures one LivePlayerManager, and each later call forwards to
 * that instance with no arguments and no result.
 */
package com.bravero.common.videosdk.videoplayer;

/**
 * Pauses the captured manager each time call is invoked.
 */
final class PlayerPauseAction implements rx.functions.Action0 {
    private final LivePlayerManager player;

    private PlayerPauseAction(LivePlayerManager player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(LivePlayerManager player) {
        return new PlayerPauseAction(player);
    }

    @Override
    public void call() {
        this.player.pause();
    }
}
