package com.bravero.common.videosdk.videoplayer;

/**
 * Passes the captured manager and flag to LivePlayerManager.access$4000 each time call runs.
 */
final class PlayerFlagAction implements e.c.b_2 {
    private final LivePlayerManager player;
    private final boolean flag;

    private PlayerFlagAction(LivePlayerManager player, boolean flag) {
        this.player = player;
        this.flag = flag;
    }

    public static e.c.b_2 create(LivePlayerManager player, boolean flag) {
        return new PlayerFlagAction(player, flag);
    }

    @Override
    public void call() {
        LivePlayerManager.access$4000(this.player, this.flag);
    }
}
