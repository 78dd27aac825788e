package com.bravero.common.videosdk.videoplayer;

import e.c.b_2;

final class PlayResumeAction implements b_2 {
  private final VideoPlayerView playerView;

  private PlayResumeAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static b_2 create(VideoPlayerView playerView) {
    return new PlayResumeAction(playerView);
  }

  @Override
  public void call() {
    // A resume is reported as onPlayStart, the same as PlayStartAction and PlayRestartAction.
    this.playerView.onPlayStart();
  }
}
