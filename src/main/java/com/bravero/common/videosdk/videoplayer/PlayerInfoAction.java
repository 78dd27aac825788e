package com.bravero.common.videosdk.videoplayer;

/**
 * Passes an Integer and a Long, in argument order, to access$5200 with the captured manager; other
 * types throw.
 */
final class PlayerInfoAction implements e.c.d_2 {
    private final LivePlayerManager player;

    private PlayerInfoAction(LivePlayerManager player) {
        this.player = player;
    }

    public static e.c.d_2 create(LivePlayerManager player) {
        return new PlayerInfoAction(player);
    }

    @Override
    public void call(Object extra, Object what) {
        LivePlayerManager.access$5200(this.player, (Integer) extra, (Long) what);
    }
}
