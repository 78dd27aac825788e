package com.bravero.common.videosdk.videoplayer;

/**
 * Holds a manager and an int and passes both to LivePlayerManager.access$4500 when called.
 */
final class PlayerIntAction implements e.c.b_2 {
    private final LivePlayerManager player;
    private final int value;

    private PlayerIntAction(LivePlayerManager player, int value) {
        this.player = player;
        this.value = value;
    }

    public static e.c.b_2 create(LivePlayerManager player, int value) {
        return new PlayerIntAction(player, value);
    }

    @Override
    public void call() {
        LivePlayerManager.access$4500(this.player, this.value);
    }
}
