package com.qihoo.livecloud.hc;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * Stand-in for the live-cloud SDK's renderer part: the skin-softening (beauty) GL filter that
 * draws the camera texture. It keeps its level and renders nothing.
 */
public class HCGPUImageFilterQhSoften {
    private final Context context;
    private float softenLevel;

    public HCGPUImageFilterQhSoften(Context context) {
        this.context = context;
    }

    public void setSoftenLevel(float level) {
        this.softenLevel = level;
    }

    /**
     * Draws textureId (frameWidth x frameHeight) into the given viewport; enable 1 applies the
     * softening, 0 draws the frame as is.
     */
    public void _onDraw(int textureId, int frameWidth, int frameHeight, int x, int y, int rotation,
                        int viewWidth, int viewHeight, FloatBuffer vertexArray, FloatBuffer texCoordArray,
                        int enable, float[] mvpMatrix, float[] texMatrix, float strength) {
    }

    public void onDestroy() {
    }
}
