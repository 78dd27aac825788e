package com.bravero.common.videosdk.videoplayer;

import e.c.b_2;

final class PlayRestartAction implements b_2 {
  private final VideoPlayerView playerView;

  private PlayRestartAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static b_2 create(VideoPlayerView playerView) {
    return new PlayRestartAction(playerView);
  }

  @Override
  public void call() {
    // Same effect as PlayStartAction: a restart is reported as onPlayStart.
    this.playerView.onPlayStart();
  }
}
