/*
 * Wraps a single LivePlayerManager in an Rx Action0 built by create; every invocation acts on that
 * same instance and returns nothing.
 */
package com.bravero.common.videosdk.videoplayer;

/**
 * Stops the captured manager each time call is invoked.
 */
final class PlayerStopAction implements rx.functions.Action0 {
    private final LivePlayerManager player;

    private PlayerStopAction(LivePlayerManager player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(LivePlayerManager player) {
        return new PlayerStopAction(player);
    }

    @Override
    public void call() {
        this.player.stop();
    }
}
