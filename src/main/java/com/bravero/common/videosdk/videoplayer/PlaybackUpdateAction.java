/*
 * Rx Action0 bound to one LivePlayerManager when created; every call simply asks that manager to
 * resumePlayer.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class PlaybackUpdateAction implements Action0 {
  private final LivePlayerManager player;

  private PlaybackUpdateAction(LivePlayerManager player) {
    this.player = player;
  }

  public static Action0 create(LivePlayerManager player) {
    return new PlaybackUpdateAction(player);
  }

  @Override
  public void call() {
    this.player.resumePlayer();
  }
}
