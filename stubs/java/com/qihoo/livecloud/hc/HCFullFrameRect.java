package com.qihoo.livecloud.hc;

import android.opengl.GLES20;

/**
 * Stand-in for the live-cloud SDK's renderer part: draws a texture over the whole viewport with
 * a program. createTextureObject makes a real GL texture name on the current GL thread; drawing
 * renders nothing.
 */
public class HCFullFrameRect {
    private final HCDrawable2d rectDrawable = new HCDrawable2d(HCDrawable2d.Prefab.RECTANGLE);
    private HCTexture2dProgram program;

    public HCFullFrameRect(HCTexture2dProgram program) {
        this.program = program;
    }

    /**
     * doEglCleanup is false when the EGL context is about to go away with its objects.
     */
    public void release(boolean doEglCleanup) {
        if (program != null) {
            if (doEglCleanup) {
                program.release();
            }
            program = null;
        }
    }

    public HCTexture2dProgram getProgram() {
        return program;
    }

    public HCDrawable2d GetRectDrawable() {
        return rectDrawable;
    }

    public int createTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        return textures[0];
    }

    public void drawFrame(int textureId, float[] texMatrix, boolean mirror) {
    }
}
