/*
 * ImageView that loads remote images through a GlideLoader bound to itself, and first rewrites
 * every URL with GifUrlUtils.getThumbnailGifUrl. The listener variants let the caller finish the
 * request, while loadUrl uses the loader's default listener. loadWithoutFade also turns the
 * loader's fade flag off, and the flag stays off for later loads on this view.
 */
package common.utils.widget.GlideControl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bravero.multipletheme.Themeable;
import common.utils.utils.GifUrlUtils;

/**
 * Glide Image View
 */
public class GlideImageView extends ImageView implements Themeable {

    private GlideLoader loader;

    public GlideImageView(Context context) {
        super(context);
        loader = new GlideLoader(this);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loader = new GlideLoader(this);
    }

    /**
     * 加载gif优化过的缩略图Url
     */
    public boolean load(String url, GlideLoader.OnLoadListener listener) {
        return loader.load(GifUrlUtils.getThumbnailGifUrl(url), listener);
    }

    public boolean loadWithoutFade(String url, GlideLoader.OnLoadListener listener) {
        return loader.loadWithFade(GifUrlUtils.getThumbnailGifUrl(url), listener, false);
    }

    /**
     * 判断Url是否是gif,优化资源的分辨率
     */
    public boolean loadUrl(String url) {
        return loader.load(GifUrlUtils.getThumbnailGifUrl(url));
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // A theme change only forces a redraw; nothing is reloaded.
        this.invalidate();
    }

}
