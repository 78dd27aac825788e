/*
 * Rx Action0 bound to one VideoPlayerView by create; each call runs that view's onPlayStart, the
 * same target PlayStartAction uses.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class PlayRestartAction implements Action0 {
  private final VideoPlayerView playerView;

  private PlayRestartAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static Action0 create(VideoPlayerView playerView) {
    return new PlayRestartAction(playerView);
  }

  @Override
  public void call() {
    this.playerView.onPlayStart();
  }
}
