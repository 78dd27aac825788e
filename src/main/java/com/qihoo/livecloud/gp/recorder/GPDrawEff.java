/*
 * Draws a bitmap as an alpha-blended textured sprite near a face position. Each call uploads the
 * bitmap into a new GL texture and sets the sprite's scale and position. It then draws with the
 * given program and projection and deletes the texture. The portrait and landscape variants differ
 * only in how they compute scale and position.
 */
package com.qihoo.livecloud.gp.recorder;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class GPDrawEff {
    public void drawEffect_porirait(int facePos_x, int facePos_y, int previewWidth, int previewHeigh, GPSprite2d mRect,
                      GPTexture2dProgram sTextureProgram, Bitmap mEffectBitmap, float[] mDisplayProjectionMatrix){
        // Standard alpha blending, so transparent bitmap pixels let the camera frame show through.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Generate a texture object
        int[] mEffTextured = new int[1];
        GLES20.glGenTextures(1, mEffTextured, 0);
        // Bind the texture object
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  mEffTextured[0]);

        // Set the filtering mode
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // The only mipmap level uploaded is level 0, and a NEAREST minification filter does not
        // need the others.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);


        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mEffectBitmap, 0);

        // Integer halves of the bitmap size. For a 200x100 bitmap at face (50, 80), scale is (100,
        // 50) and position (150, 130); an odd width of 201 rounds down to 100.
        mRect.setScale(mEffectBitmap.getWidth() / 2, mEffectBitmap.getHeight() / 2);
        mRect.setPosition(mEffectBitmap.getWidth() / 2 + facePos_x
                , mEffectBitmap.getHeight() / 2 + facePos_y);
        mRect.setTexture(mEffTextured[0]);
        mRect.setRotation(0);

        GLES20.glGetError(); // clear any pending GL error

        mRect.draw(sTextureProgram, mDisplayProjectionMatrix);
        // Deleted right after drawing, so no texture outlives the call.
        GLES20.glDeleteTextures(1,mEffTextured,0);
        GLES20.glDisable(GLES20.GL_BLEND);

    }

    public void drawEffect_landscape(int facePos_x, int facePos_y, int previewWidth, int previewHeigh, GPSprite2d mRect,
                                     GPTexture2dProgram sTextureProgram, Bitmap mEffectBitmap, float[] mDisplayProjectionMatrix){
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Generate a texture object
        int[] mEffTextured = new int[1];
        GLES20.glGenTextures(1, mEffTextured, 0);
        // Bind the texture object
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  mEffTextured[0]);

        // Set the filtering mode
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);


        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mEffectBitmap, 0);

        // Scale is stretched by the preview aspect. For a 200x100 bitmap with preview 1280x720, x
        // = 200*720/2560 = 56.25 and y = 100*1280/1440 ≈ 88.9.
        mRect.setScale(mEffectBitmap.getWidth() * previewHeigh / (2.0f * previewWidth),
                mEffectBitmap.getHeight() * previewWidth / (2.0f * previewHeigh));
        // The same offset as portrait, scaled by the aspect, with y measured from previewHeigh.
        // With face (50, 80), x = 150*720/1280 = 84.375 and y = (720-130)*1280/720 ≈ 1048.9.
        mRect.setPosition((mEffectBitmap.getWidth() / 2 + facePos_x) * previewHeigh*1.0f / previewWidth
                , (previewHeigh - (mEffectBitmap.getHeight() / 2 + facePos_y)) * previewWidth*1.0f / previewHeigh);
        mRect.setTexture(mEffTextured[0]);
        mRect.setRotation(0);

        GLES20.glGetError(); // clear any pending GL error

        mRect.draw(sTextureProgram, mDisplayProjectionMatrix);
        GLES20.glDeleteTextures(1,mEffTextured,0);
        GLES20.glDisable(GLES20.GL_BLEND);

    }
}
