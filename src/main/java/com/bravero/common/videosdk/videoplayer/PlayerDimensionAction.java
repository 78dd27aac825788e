/*
 * Rx Action2 bound to a VideoPlayerView; each call unboxes width and height and forwards them to
 * onVideoSizeChanged, exactly as PlayerSizeAction does. Null or non-Integer arguments throw.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action2;

final class PlayerDimensionAction implements Action2 {
  private final VideoPlayerView playerView;

  private PlayerDimensionAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static Action2 create(VideoPlayerView playerView) {
    return new PlayerDimensionAction(playerView);
  }

  @Override
  public void call(Object width, Object height) {
    this.playerView.onVideoSizeChanged(((Integer)width).intValue(), ((Integer)height).intValue());
  }
}
