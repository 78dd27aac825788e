/*
 * Rx Action2 bound to a VideoPlayerView; each call unboxes width and height and forwards them to
 * onVideoSizeChanged, exactly as PlayerDimensionAction does. Null or non-Integer arguments throw.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action2;

final class PlayerSizeAction implements Action2 {
  private final VideoPlayerView playerView;

  private PlayerSizeAction(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static Action2 create(VideoPlayerView playerView) {
    return new PlayerSizeAction(playerView);
  }

  @Override
  public void call(Object width, Object height) {
    this.playerView.onVideoSizeChanged(((Integer)width).intValue(), ((Integer)height).intValue());
  }
}
