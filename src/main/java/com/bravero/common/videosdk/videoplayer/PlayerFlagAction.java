package com.bravero.common.videosdk.videoplayer;

/**
 * Runs the captured manager's showResumeDialog with the captured flag each time call runs.
 */
final class PlayerFlagAction implements rx.functions.Action0 {
    private final LivePlayerManager player;
    private final boolean flag;

    private PlayerFlagAction(LivePlayerManager player, boolean flag) {
        this.player = player;
        this.flag = flag;
    }

    public static rx.functions.Action0 create(LivePlayerManager player, boolean flag) {
        return new PlayerFlagAction(player, flag);
    }

    @Override
    public void call() {
        this.player.showResumeDialog(this.flag);
    }
}
