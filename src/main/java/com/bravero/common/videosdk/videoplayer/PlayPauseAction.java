package com.bravero.common.videosdk.videoplayer;

import e.c.b_2;

final class PlayPauseAction implements b_2 {
  private final VideoPlayerView playerView;

  private PlayPauseAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static b_2 create(VideoPlayerView playerView) {
    return new PlayPauseAction(playerView);
  }

  @Override
  public void call() {
    // Same effect as PlayStopAction: a pause is reported to the view as onPlayStop.
    this.playerView.onPlayStop();
  }
}
