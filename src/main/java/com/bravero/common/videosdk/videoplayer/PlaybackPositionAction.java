/*
 * Rx Action2 holding the LivePlayerManager given to create; the two emitted values reach that
 * manager's onBufferChanged in their original order, first then second, with no state kept here.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action2;

final class PlaybackPositionAction implements Action2 {
    private final LivePlayerManager player;

    private PlaybackPositionAction(LivePlayerManager player) {
        this.player = player;
    }

    public static Action2 create(LivePlayerManager player) {
        return new PlaybackPositionAction(player);
    }

    @Override
    public void call(Object first, Object second) {
        // Arguments must be Integers; they go to the held manager's onBufferChanged.
        this.player.onBufferChanged((Integer) first, (Integer) second);
    }
}
