package com.bravero.common.videosdk.videoplayer;

import e.c.b_2;

/**
 * Holds one VideoPlayerView and calls its onPlayStart on each call().
 */
final class PlayStartAction implements b_2 {
  private final VideoPlayerView playerView;

  private PlayStartAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static b_2 create(VideoPlayerView playerView) {
    return new PlayStartAction(playerView);
  }

  @Override
  public void call() {
    this.playerView.onPlayStart();
  }
}
