package com.bravero.common.videosdk.videoplayer;

/**
 * Detaches the captured manager's views from their container each time call is invoked.
 */
final class PlayerResetAction implements rx.functions.Action0 {
    private final LivePlayerManager player;

    private PlayerResetAction(LivePlayerManager player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(LivePlayerManager player) {
        return new PlayerResetAction(player);
    }

    @Override
    public void call() {
        this.player.attachView(null, false);
    }
}
