/*
 * Default OnLoadListener that GlideLoader.load(String) uses: a single shared instance that
 * completes the request with a placeholder color and center crop, then loads it into the view.
 */
package common.utils.widget.GlideControl;

import android.os.Build;
import android.widget.ImageView;

import com.bravero.common.R;
import com.bumptech.glide.DrawableRequestBuilder;

/**
 * 默认的加载回调，将请求加载到 ImageView
 */
final class TintLoadListener implements GlideLoader.OnLoadListener {

    private static final TintLoadListener INSTANCE = new TintLoadListener();

    public static GlideLoader.OnLoadListener getInstance()  {
        return INSTANCE;
    }

    private TintLoadListener() {}

    @Override
    public void onLoad(DrawableRequestBuilder requestBuilder, ImageView imageView) {
        // A null view or builder means there is nothing to load into or nothing to run, so the
        // method returns quietly.
        if(null == imageView || null == requestBuilder) {
            return;
        }
        DrawableRequestBuilder glideBuilder = requestBuilder.placeholder(R.color.color7).centerCrop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            glideBuilder.crossFade();
        } else {
            glideBuilder.crossFade();
        }
        glideBuilder.into(imageView);
    }
}
