package com.bravero.common.videosdk.videoplayer;

import e.c.d_2;

final class PlaybackRangeAction implements d_2 {
  private final LivePlayerManager player;

  private PlaybackRangeAction(LivePlayerManager player) {
    this.player = player;
  }

  public static d_2 create(LivePlayerManager player) {
    return new PlaybackRangeAction(player);
  }

  @Override
  public void call(Object first, Object second) {
    // Both values must be non-null Integers; they are passed unboxed to checkBuffering.
    this.player.checkBuffering(((Integer)first).intValue(), ((Integer)second).intValue());
  }
}
