package com.bravero.common.videosdk.videoplayer;

/**
 * Runs LivePlayerManager.access$4100 on the captured manager each time call is invoked.
 */
final class PlayerPauseAction implements e.c.b_2 {
    private final LivePlayerManager player;

    private PlayerPauseAction(LivePlayerManager player) {
        this.player = player;
    }

    public static e.c.b_2 create(LivePlayerManager player) {
        return new PlayerPauseAction(player);
    }

    @Override
    public void call() {
        LivePlayerManager.access$4100(this.player);
    }
}
