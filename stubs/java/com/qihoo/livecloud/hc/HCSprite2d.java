package com.qihoo.livecloud.hc;

import com.qihoo.livecloud.gp.recorder.GPSprite2d;

/**
 * Stand-in for the live-cloud SDK's renderer part: the beauty camera's positioned, scaled and
 * textured shape, the same as the plain one. draw renders nothing.
 */
public class HCSprite2d extends GPSprite2d {
    public HCSprite2d(HCDrawable2d drawable) {
        super(drawable);
    }
}
