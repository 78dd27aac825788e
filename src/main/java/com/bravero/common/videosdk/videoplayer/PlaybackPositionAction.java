package com.bravero.common.videosdk.videoplayer;

import e.c.d_2;

final class PlaybackPositionAction implements d_2 {
    private final LivePlayerManager player;

    private PlaybackPositionAction(LivePlayerManager player) {
        this.player = player;
    }

    public static d_2 create(LivePlayerManager player) {
        return new PlaybackPositionAction(player);
    }

    @Override
    public void call(Object first, Object second) {
        // Arguments must be Integers; they go to LivePlayerManager.access$5300 along with the held
        // player.
        LivePlayerManager.access$5300(this.player, (Integer) first, (Integer) second);
    }
}
