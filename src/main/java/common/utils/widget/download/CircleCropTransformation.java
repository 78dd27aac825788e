/*
 * Glide bitmap transformation that cuts the centred square out of the source and paints it as an
 * anti-aliased circle on a transparent ARGB_8888 bitmap. It reuses a pooled bitmap of that size
 * when one is available.
 */
package common.utils.widget.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {
	/** 
     * Glide图片圆形裁剪
     */  
    public CircleCropTransformation(Context context) {
        super(context);  
    }
  
    private static Bitmap cropCircle(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
  
        // For a 300x200 source, min is 200, so the square starts at x = 50, y = 0.
        int min = Math.min(source.getWidth(), source.getHeight());  
        Bitmap bitmapForCrop = Bitmap.createBitmap(source, (source.getWidth() - min) / 2, (source.getHeight() - min) / 2,
                min, min);
        Bitmap bitmap = pool.get(min, min, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            // The pool can return null, and a fresh bitmap is created in that case.
            bitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader =new BitmapShader(bitmapForCrop, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // The circle's centre and radius are both min/2, so it touches all four edges of the
        // square.
        canvas.drawCircle(min/2f, min/2f, min/2f, paint);
        return bitmap;  
    }
  
    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }
  
    @Override  
    public String getId() {  
        // Every instance has the same id, so Glide treats all circle crops as one cache variant.
        return getClass().getName();
    }  
}
