package com.bravero.common.videosdk.videoplayer;

/**
 * Both arguments must be Integers; they reach access$4900 in the order received, along with the
 * manager.
 */
final class PlayerProgressAction implements e.c.d_2 {
    private final LivePlayerManager player;

    private PlayerProgressAction(LivePlayerManager player) {
        this.player = player;
    }

    public static e.c.d_2 create(LivePlayerManager player) {
        return new PlayerProgressAction(player);
    }

    @Override
    public void call(Object newPosition, Object totalDelta) {
        LivePlayerManager.access$4900(this.player, (Integer) newPosition, (Integer) totalDelta);
    }
}
