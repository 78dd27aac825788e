package com.bravero.common.videosdk.videoplayer;

/**
 * Runs LivePlayerManager.access$4300 on the captured manager each time call is invoked.
 */
final class PlayerStopAction implements e.c.b_2 {
    private final LivePlayerManager player;

    private PlayerStopAction(LivePlayerManager player) {
        this.player = player;
    }

    public static e.c.b_2 create(LivePlayerManager player) {
        return new PlayerStopAction(player);
    }

    @Override
    public void call() {
        LivePlayerManager.access$4300(this.player);
    }
}
