/*
 * Shared stateless dismiss listener that SeekOverlay installs on its dialog; onDismiss has an
 * empty body, so dismissing triggers nothing further.
 */
package com.bravero.common.videosdk.videoplayer;

import android.content.DialogInterface;

final class SeekDismissListener implements DialogInterface.OnDismissListener {
  private static final SeekDismissListener instance = new SeekDismissListener();

  private SeekDismissListener() {
  }

  public static DialogInterface.OnDismissListener getInstance() {
    return instance;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
  }
}
