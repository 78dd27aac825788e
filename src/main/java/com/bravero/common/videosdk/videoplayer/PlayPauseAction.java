/*
 * Rx Action0 bound to one VideoPlayerView by create; each call runs that view's onPlayStop and
 * nothing else.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class PlayPauseAction implements Action0 {
  private final VideoPlayerView playerView;

  private PlayPauseAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static Action0 create(VideoPlayerView playerView) {
    return new PlayPauseAction(playerView);
  }

  @Override
  public void call() {
    this.playerView.onPlayStop();
  }
}
