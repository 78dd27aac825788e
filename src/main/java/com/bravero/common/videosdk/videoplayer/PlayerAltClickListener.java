package com.bravero.common.videosdk.videoplayer;

import android.view.View;

/**
 * Same shape as PlayerClickListener, but routes the click to VideoPlayerView.access$3700 instead.
 */
final class PlayerAltClickListener implements View.OnClickListener {
  private final VideoPlayerView playerView;

  private PlayerAltClickListener(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static View.OnClickListener create(VideoPlayerView playerView) {
    return new PlayerAltClickListener(playerView);
  }

  @Override
  public void onClick(View view) {
    VideoPlayerView.access$3700(this.playerView, view);
  }
}
