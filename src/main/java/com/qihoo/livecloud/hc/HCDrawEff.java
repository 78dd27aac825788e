/*
 * Draws a bitmap as a one-off blended overlay. Each call uploads the bitmap into a new GL texture,
 * points a sprite at it, draws it with the given program and matrix, then deletes the texture and
 * turns blending off again. The portrait form positions the sprite directly in pixel units; the
 * landscape form rescales and flips those units by the width/height ratio.
 */
package com.qihoo.livecloud.hc;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class HCDrawEff {

	/**
	 * Ignores width and height; x and y are the bitmap's corner offset.
	 */
	public void drawEffect_porirait(int x, int y, int width, int height,HCSprite2d mRect, HCTexture2dProgram mTextureProgram, Bitmap bitmap, float[] mvpMatrix){ 
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		int[] texture =new int[1];
		GLES20.glGenTextures(1, texture, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE); 
		//根据以上指定的参数，生成一个2D纹理   
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// Scale is half the bitmap size and the position is its center; for example, a 200x100
		// bitmap at (10,20) gets scale 100x50 at (110,70). Integer halving drops a pixel on odd
		// sizes.
		mRect.setScale(bitmap.getWidth()/2, bitmap.getHeight()/2);
		mRect.setPosition(bitmap.getWidth()/2+x, bitmap.getHeight()/2+y);
		mRect.setTexture(texture[0]);
		mRect.setRotation(0);
		// Clears any pending GL error flag before the draw.
		GLES20.glGetError();
		mRect.draw(mTextureProgram, mvpMatrix);
		GLES20.glDeleteTextures(1, texture,0);
		GLES20.glDisable(GLES20.GL_BLEND); 
	}
	
	public void drawEffect_landscape(int x, int y, int width, int height,HCSprite2d mRect, HCTexture2dProgram mTextureProgram, Bitmap bitmap, float[] mvpMatrix){ 
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		int[] texture =new int[1];
		GLES20.glGenTextures(1, texture, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE); 
		//根据以上指定的参数，生成一个2D纹理   
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// With width 1280, height 720, a 200x100 bitmap and (10,20), scale is 56.25x88.9 and
		// position is (61.9, 1155.6), because y is flipped against height before scaling.
		mRect.setScale(bitmap.getWidth()*height/(2f*width), bitmap.getHeight()*width/(2f*height));
		mRect.setPosition((bitmap.getWidth()/2+x)*height*1.0f/width, (height - (bitmap.getHeight()/2+y))*width*1.0f/height);
		mRect.setTexture(texture[0]);
		mRect.setRotation(0);
		GLES20.glGetError();
		mRect.draw(mTextureProgram, mvpMatrix);
		GLES20.glDeleteTextures(1, texture,0);
		GLES20.glDisable(GLES20.GL_BLEND); 
	}
}
