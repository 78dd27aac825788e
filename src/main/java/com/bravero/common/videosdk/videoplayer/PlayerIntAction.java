package com.bravero.common.videosdk.videoplayer;

/**
 * Holds a manager and an error code and reports the code through the manager's notifyError when
 * called.
 */
final class PlayerIntAction implements rx.functions.Action0 {
    private final LivePlayerManager player;
    private final int value;

    private PlayerIntAction(LivePlayerManager player, int value) {
        this.player = player;
        this.value = value;
    }

    public static rx.functions.Action0 create(LivePlayerManager player, int value) {
        return new PlayerIntAction(player, value);
    }

    @Override
    public void call() {
        this.player.notifyError(this.value);
    }
}
