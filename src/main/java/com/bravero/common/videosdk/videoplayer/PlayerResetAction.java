package com.bravero.common.videosdk.videoplayer;

/**
 * Runs LivePlayerManager.access$4400 on the captured manager each time call is invoked.
 */
final class PlayerResetAction implements e.c.b_2 {
    private final LivePlayerManager player;

    private PlayerResetAction(LivePlayerManager player) {
        this.player = player;
    }

    public static e.c.b_2 create(LivePlayerManager player) {
        return new PlayerResetAction(player);
    }

    @Override
    public void call() {
        LivePlayerManager.access$4400(this.player);
    }
}
