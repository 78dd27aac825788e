package com.bravero.common.videosdk.videoplayer;

/**
 * Passes an Integer and a Long, in argument order, to the captured manager's onPlayerInfo; other
 * types throw.
 */
final class PlayerInfoAction implements rx.functions.Action2 {
    private final LivePlayerManager player;

    private PlayerInfoAction(LivePlayerManager player) {
        this.player = player;
    }

    public static rx.functions.Action2 create(LivePlayerManager player) {
        return new PlayerInfoAction(player);
    }

    @Override
    public void call(Object extra, Object what) {
        this.player.onPlayerInfo((Integer) extra, (Long) what);
    }
}
