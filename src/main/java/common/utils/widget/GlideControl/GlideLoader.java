/*
 * Builds Glide requests for an ImageView that it holds only weakly, and passes each finished
 * request builder to an OnLoadListener, which decides how to run it. URLs matching GIF_URL_PATTERN
 * get a WebP thumbnail request first and source-only disk caching. Other URLs go through the
 * sized-URL model from CustomImageSizeGlideModule when fadeEnabled is true, and load as plain
 * strings otherwise.
 */
package common.utils.widget.GlideControl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class GlideLoader {

    private static Pattern GIF_URL_PATTERN = Pattern.compile("http://[0-9a-zA-Z]+?\\.imgcdn\\.example.+\\.gif");

    private WeakReference<ImageView> viewRef;
    /**
     * Sticky: loadWithFade sets it, and every later load call on this loader keeps that value.
     */
    private boolean fadeEnabled = true;

    public interface OnLoadListener {
        /**
         * 请求构建完成后回调, 由实现方发起加载
         */
        void onLoad(DrawableRequestBuilder requestBuilder, ImageView imageView);
    }

    public GlideLoader(ImageView imageView) {
        viewRef = new WeakReference<>(imageView);
    }

    public boolean loadWithFade(String requestUrl, OnLoadListener listener, boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        return load(requestUrl, listener);
    }

    public boolean load(String requestUrl, OnLoadListener listener) {
        // Returns false and does nothing once the view has been collected; otherwise returns true,
        // even when the request could not be built.
        if (viewRef != null && viewRef.get() != null) {
            if (listener == null) {
                // With no listener, the single-argument overload supplies TintLoadListener, so
                // this branch recurses only once.
                return load(requestUrl);
            }
            DrawableRequestBuilder requestBuilder = null;
            if (isGifUrl(requestUrl)) {
                // 先加载webp图，再加载gif图
                requestBuilder = Glide
                        .with(viewRef.get().getContext())
                        .load(requestUrl)
                        .thumbnail(Glide
                                .with(viewRef.get().getContext())
                                .load(toWebpUrl(requestUrl))
                                .centerCrop());
            } else {
                // If building throws, requestBuilder stays null, so the listener is skipped but
                // the method still returns true.
                try{
                    requestBuilder = fadeEnabled ?
                            Glide
                                    .with(viewRef.get().getContext())
                                    .load(new CustomImageSizeGlideModule.UrlSizeModel(requestUrl))
                            :
                            Glide
                                    .with(viewRef.get().getContext())
                                    .load(requestUrl);
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
            }
            if (requestBuilder != null) {
                if (isGifUrl(requestUrl)) {
                    // gif 只缓存原始数据
                    requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
                }
                // Cross-fade is applied to every request; fadeEnabled only chooses the model type
                // above.
                requestBuilder.crossFade();
                listener.onLoad(requestBuilder, viewRef.get());
            }
            return true;
        }
        return false;
    }

    public boolean load(String requestUrl) {
        return load(requestUrl, TintLoadListener.getInstance());
    }

    private boolean isGifUrl(String url) {
        boolean isGif = false;
        try {
            isGif = GIF_URL_PATTERN.matcher(url).find();
        } catch (Throwable ignored) {
        }
        return isGif;
    }

    private String toWebpUrl(String requestUrl) {
        String webpUrl = requestUrl.replace(".gif", ".webp");
        return webpUrl;
    }
}
