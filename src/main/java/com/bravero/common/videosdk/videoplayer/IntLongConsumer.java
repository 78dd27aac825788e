package com.bravero.common.videosdk.videoplayer;

/**
 * Casts the first argument to Integer and the second to Long for access$5000; any other types
 * throw.
 */
final class IntLongConsumer implements e.c.d_2 {
    private final LivePlayerManager player;

    private IntLongConsumer(LivePlayerManager player) {
        this.player = player;
    }

    public static e.c.d_2 create(LivePlayerManager player) {
        return new IntLongConsumer(player);
    }

    @Override
    public void call(Object newUrl, Object entity) {
        LivePlayerManager.access$5000(this.player, (Integer) newUrl, (Long) entity);
    }
}
