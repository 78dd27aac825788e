/*
 * Rx Action0 bound to one VideoPlayerView by create; each call forwards to that view's onPlayStop,
 * the same target PlayStopAction uses.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class PlayReleaseAction implements Action0 {
  private final VideoPlayerView playerView;

  private PlayReleaseAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static Action0 create(VideoPlayerView playerView) {
    return new PlayReleaseAction(playerView);
  }

  @Override
  public void call() {
    this.playerView.onPlayStop();
  }
}
