package com.bravero.common.videosdk.videoplayer;

import android.view.View;

/**
 * Click handler that hands every click, with the clicked view, to the bound player's
 * onPlayerClick.
 */
final class PlayerClickListener implements View.OnClickListener {
  private final VideoPlayerView playerView;

  private PlayerClickListener(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static View.OnClickListener create(VideoPlayerView playerView) {
    return new PlayerClickListener(playerView);
  }

  @Override
  public void onClick(View view) {
    this.playerView.onPlayerClick(view);
  }
}
