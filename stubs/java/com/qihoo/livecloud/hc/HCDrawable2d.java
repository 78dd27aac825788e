package com.qihoo.livecloud.hc;

import com.qihoo.livecloud.gp.recorder.GPDrawable2d;

import java.nio.FloatBuffer;

/**
 * Stand-in for the live-cloud SDK's renderer part: the beauty camera's shape to draw, the plain one
 * with its coordinate arrays readable (the mirrored ones for a mirrored preview).
 */
public class HCDrawable2d extends GPDrawable2d {
    public HCDrawable2d(Prefab prefab) {
        super(prefab);
    }

    public FloatBuffer getVertexArray() {
        return vertexArray;
    }

    public FloatBuffer getTexCoordArray() {
        return texCoordArray;
    }

    /** Texture coordinates flipped left to right, for a mirrored preview. */
    public FloatBuffer getTexMirroCoordArray() {
        return texMirroCoordArray;
    }
}
