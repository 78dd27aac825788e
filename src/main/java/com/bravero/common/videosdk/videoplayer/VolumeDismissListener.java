/*
 * Single shared dismiss listener that VolumeController installs on its dialog each time it is
 * shown; onDismiss has an empty body, so dismissing triggers nothing further.
 */
package com.bravero.common.videosdk.videoplayer;

import android.content.DialogInterface;

final class VolumeDismissListener implements DialogInterface.OnDismissListener {
    private static final VolumeDismissListener instance = new VolumeDismissListener();

    private VolumeDismissListener() {
    }

    public static DialogInterface.OnDismissListener getInstance() {
        return instance;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
