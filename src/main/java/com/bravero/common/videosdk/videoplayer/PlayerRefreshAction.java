package com.bravero.common.videosdk.videoplayer;

/**
 * Resumes the captured manager (through its continue-play check) each time call is invoked.
 */
final class PlayerRefreshAction implements rx.functions.Action0 {
    private final LivePlayerManager player;

    private PlayerRefreshAction(LivePlayerManager player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(LivePlayerManager player) {
        return new PlayerRefreshAction(player);
    }

    @Override
    public void call() {
        this.player.resume();
    }
}
