package com.bravero.common.videosdk.videoplayer;

/**
 * Runs LivePlayerManager.access$4200 on the captured manager each time call is invoked.
 */
final class PlayerRefreshAction implements e.c.b_2 {
    private final LivePlayerManager player;

    private PlayerRefreshAction(LivePlayerManager player) {
        this.player = player;
    }

    public static e.c.b_2 create(LivePlayerManager player) {
        return new PlayerRefreshAction(player);
    }

    @Override
    public void call() {
        LivePlayerManager.access$4200(this.player);
    }
}
