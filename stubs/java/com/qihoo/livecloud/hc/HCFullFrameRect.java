package com.qihoo.livecloud.hc;

import com.qihoo.livecloud.gp.recorder.GPFullFrameRect;

/**
 * Stand-in for the live-cloud SDK's renderer part: the beauty camera's full-viewport texture
 * drawer, the plain one with its rectangle readable (the beauty filter draws with its arrays).
 * Drawing renders nothing.
 */
public class HCFullFrameRect extends GPFullFrameRect {
    private final HCDrawable2d rectDrawable = new HCDrawable2d(HCDrawable2d.Prefab.RECTANGLE);

    public HCFullFrameRect(HCTexture2dProgram program) {
        super(program);
    }

    @Override
    public HCTexture2dProgram getProgram() {
        return (HCTexture2dProgram) super.getProgram();
    }

    public HCDrawable2d GetRectDrawable() {
        return rectDrawable;
    }
}
