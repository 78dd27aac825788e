package com.qihoo.livecloud.gp.recorder;

/**
 * Stand-in for the live-cloud SDK's renderer part: a GL shader program for 2D or external
 * (camera) textures. No shader is compiled; it keeps the texture size it is given.
 */
public class GPTexture2dProgram {
    public enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT
    }

    private final ProgramType programType;
    private int texWidth;
    private int texHeight;

    public GPTexture2dProgram(ProgramType programType) {
        this.programType = programType;
    }

    public void setTexSize(int width, int height) {
        this.texWidth = width;
        this.texHeight = height;
    }

    public void release() {
    }
}
