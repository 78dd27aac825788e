package com.qihoo.livecloud.gp.recorder;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the live-cloud SDK's renderer part: the camera thread's handler that the
 * renderer sends its SurfaceTexture to. A plain Handler on the given looper.
 */
public class GPWeakHandler extends Handler {
    public GPWeakHandler(Looper looper) {
        super(looper);
    }
}
