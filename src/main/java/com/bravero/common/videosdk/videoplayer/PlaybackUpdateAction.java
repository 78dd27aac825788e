package com.bravero.common.videosdk.videoplayer;

import e.c.b_2;

final class PlaybackUpdateAction implements b_2 {
  private final LivePlayerManager player;

  private PlaybackUpdateAction(LivePlayerManager player) {
    this.player = player;
  }

  public static b_2 create(LivePlayerManager player) {
    return new PlaybackUpdateAction(player);
  }

  @Override
  public void call() {
    // Each call() resumes the held LivePlayerManager through resumePlayer.
    this.player.resumePlayer();
  }
}
