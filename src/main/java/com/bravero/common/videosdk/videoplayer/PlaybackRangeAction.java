/*
 * Rx Action2 bound to one LivePlayerManager; each call unboxes both arguments and passes them to
 * checkBuffering, so a null argument throws NullPointerException and a non-Integer throws
 * ClassCastException.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action2;

final class PlaybackRangeAction implements Action2 {
  private final LivePlayerManager player;

  private PlaybackRangeAction(LivePlayerManager player) {
    this.player = player;
  }

  public static Action2 create(LivePlayerManager player) {
    return new PlaybackRangeAction(player);
  }

  @Override
  public void call(Object first, Object second) {
    this.player.checkBuffering(((Integer)first).intValue(), ((Integer)second).intValue());
  }
}
