package com.bravero.common.videosdk.videoplayer;

/**
 * Both arguments must be Integers; they reach the manager's recordErrorCode in the order received.
 */
final class PlayerProgressAction implements rx.functions.Action2 {
    private final LivePlayerManager player;

    private PlayerProgressAction(LivePlayerManager player) {
        this.player = player;
    }

    public static rx.functions.Action2 create(LivePlayerManager player) {
        return new PlayerProgressAction(player);
    }

    @Override
    public void call(Object newPosition, Object totalDelta) {
        this.player.recordErrorCode((Integer) newPosition, (Integer) totalDelta);
    }
}
