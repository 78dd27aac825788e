package com.bravero.common.videosdk.videoplayer;

import android.view.View;

/**
 * Same shape as PlayerClickListener, but routes the click to the player's onPlaceHolderClick instead.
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
    this.playerView.onPlaceHolderClick(view);
  }
}
