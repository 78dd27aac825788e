/*
 * Rx Action0 bound to one VideoPlayerView through create; every call simply asks that view to
 * onPlayStop, with no state.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class PlayStopAction implements Action0 {
  private final VideoPlayerView playerView;

  private PlayStopAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static Action0 create(VideoPlayerView playerView) {
    return new PlayStopAction(playerView);
  }

  @Override
  public void call() {
    this.playerView.onPlayStop();
  }
}
