package com.qihoo.livecloud.gp.recorder;

/**
 * Stand-in for the live-cloud SDK's renderer part: a positioned, scaled and textured shape. It
 * keeps what it is given; draw renders nothing.
 */
public class GPSprite2d {
    private final GPDrawable2d drawable;
    private float scaleX;
    private float scaleY;
    private float posX;
    private float posY;
    private float rotation;
    private int textureId = -1;

    public GPSprite2d(GPDrawable2d drawable) {
        this.drawable = drawable;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setPosition(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;
    }

    public void setRotation(float angle) {
        this.rotation = angle;
    }

    public void setTexture(int textureId) {
        this.textureId = textureId;
    }

    public void draw(GPTexture2dProgram program, float[] projectionMatrix) {
    }
}
