/*
 * Rx Action0 bound to one VideoPlayerView through create; every call simply asks that view to
 * onPlayStart, with no state of its own.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class PlayStartAction implements Action0 {
  private final VideoPlayerView playerView;

  private PlayStartAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static Action0 create(VideoPlayerView playerView) {
    return new PlayStartAction(playerView);
  }

  @Override
  public void call() {
    this.playerView.onPlayStart();
  }
}
