package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;

import com.bravero.base_utilities.ActivityTracker;

/**
 * ActivityTracker listener that passes each activity state change, with its activity, on to
 * the bound player view's onActivityState.
 */
final class BrightnessChangeListener implements ActivityTracker.ActivityListener {
  private final VideoPlayerView playerView;

  private BrightnessChangeListener(VideoPlayerView playerView) {
    this.playerView = playerView;
  }

  public static ActivityTracker.ActivityListener create(VideoPlayerView playerView) {
    return new BrightnessChangeListener(playerView);
  }

  @Override
  public void onActivityState(Activity activity, int state) {
    this.playerView.onActivityState(activity, state);
  }
}
