package com.qihoo.livecloud.gp.recorder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for the live-cloud SDK's renderer part: a shape to draw, as vertex and texture
 * coordinates. Only the unit rectangle is offered.
 */
public class GPDrawable2d {
    public enum Prefab {
        RECTANGLE
    }

    protected final FloatBuffer vertexArray = buffer(-1, -1, 1, -1, -1, 1, 1, 1);
    protected final FloatBuffer texCoordArray = buffer(0, 0, 1, 0, 0, 1, 1, 1);
    protected final FloatBuffer texMirroCoordArray = buffer(1, 0, 0, 0, 1, 1, 0, 1);
    private final Prefab prefab;

    public GPDrawable2d(Prefab prefab) {
        this.prefab = prefab;
    }

    private static FloatBuffer buffer(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
