package com.qihoo.livecloud.gp.recorder.watermark;

import android.graphics.Bitmap;

/**
 * Stand-in for the live-cloud SDK's renderer part: one watermark bitmap and where it goes on the
 * recorded frame.
 */
public class GPWaterMarkForHRecord {
    private Bitmap bitmap;
    private final int x;
    private final int y;

    public GPWaterMarkForHRecord(Bitmap bitmap, int x, int y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    /** Drops the bitmap; the watermark is not drawn afterwards. */
    public void clear() {
        bitmap = null;
    }
}
