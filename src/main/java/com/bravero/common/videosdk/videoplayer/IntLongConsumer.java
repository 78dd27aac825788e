package com.bravero.common.videosdk.videoplayer;

/**
 * Casts the first argument to Integer and the second to Long for the manager's onPlayerError; any
 * other types throw.
 */
final class IntLongConsumer implements rx.functions.Action2 {
    private final LivePlayerManager player;

    private IntLongConsumer(LivePlayerManager player) {
        this.player = player;
    }

    public static rx.functions.Action2 create(LivePlayerManager player) {
        return new IntLongConsumer(player);
    }

    @Override
    public void call(Object newUrl, Object entity) {
        this.player.onPlayerError((Integer) newUrl, (Long) entity);
    }
}
