/*
 * Rx Action0 bound to one VideoPlayerView by create; each call runs that view's onPlayStart,
 * exactly as PlayRestartAction does.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class PlayResumeAction implements Action0 {
  private final VideoPlayerView playerView;

  private PlayResumeAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static Action0 create(VideoPlayerView playerView) {
    return new PlayResumeAction(playerView);
  }

  @Override
  public void call() {
    this.playerView.onPlayStart();
  }
}
