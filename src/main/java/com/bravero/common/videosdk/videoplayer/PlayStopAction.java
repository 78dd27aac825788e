package com.bravero.common.videosdk.videoplayer;

import e.c.b_2;

/**
 * Holds one VideoPlayerView and calls its onPlayStop on each call().
 */
final class PlayStopAction implements b_2 {
  private final VideoPlayerView playerView;

  private PlayStopAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static b_2 create(VideoPlayerView playerView) {
    return new PlayStopAction(playerView);
  }

  @Override
  public void call() {
    this.playerView.onPlayStop();
  }
}
