package com.qihoo.livecloud.gp.recorder;

import android.opengl.GLES20;

/**
 * Stand-in for the live-cloud SDK's renderer part: draws a texture over the whole viewport with
 * a program. createTextureObject makes a real GL texture name on the current GL thread; drawing
 * renders nothing.
 */
public class GPFullFrameRect {
    private GPTexture2dProgram program;

    public GPFullFrameRect(GPTexture2dProgram program) {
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

    public GPTexture2dProgram getProgram() {
        return program;
    }

    public int createTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        return textures[0];
    }

    public void drawFrame(int textureId, float[] texMatrix, boolean mirror) {
    }
}
