package com.bravero.common.videosdk.videoplayer;

import e.c.b_2;

final class PlayReleaseAction implements b_2 {
  private final VideoPlayerView playerView;

  private PlayReleaseAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static b_2 create(VideoPlayerView playerView) {
    return new PlayReleaseAction(playerView);
  }

  @Override
  public void call() {
    // A release is reported as onPlayStop, the same as PlayStopAction and PlayPauseAction.
    this.playerView.onPlayStop();
  }
}
