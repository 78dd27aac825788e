/*
 * Configures Glide for the whole app and lets it load images whose URL depends on the requested
 * size. applyOptions sets the decode format and the disk, memory and bitmap-pool budgets.
 * registerComponents maps the SizedUrl model to SizedUrlLoader through SizedUrlLoaderFactory. For
 * a request made with a SizedUrl, Glide passes the target width and height to getUrl, which asks
 * the model for a concrete URL via toKey. A UrlSizeModel thus turns one base URL into a per-size
 * URL built by ImageUrlBuilder.
 */
package common.utils.widget.GlideControl;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import common.utils.utils.ImageUrlBuilder;

import java.io.InputStream;

/**
 * Glide opt
 */

public class CustomImageSizeGlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory but drops alpha.
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
        // 1024*1024*500 = 524,288,000 bytes, which still fits in an int.
        int diskCacheSizeBytes = 1024 * 1024 * 500; // 500MB
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(
                context,
                diskCacheSizeBytes
        ));

        // 5 MB holds decoded resources in memory, separate from the 10 MB bitmap pool below.
        int memoryCacheSize = 1024 * 1024 * 5;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        int bitmapPoolSize = 1024 * 1024 * 10;
        builder.setBitmapPool(new com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool(bitmapPoolSize));
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // 注册自定义的 SizedUrl 模型, 由 SizedUrlLoader 加载
        registry.register(SizedUrl.class, InputStream.class, new SizedUrlLoaderFactory());
    }

    /**
     * 注册到 Glide 时创建 SizedUrlLoader
     */
    private static class SizedUrlLoaderFactory implements ModelLoaderFactory<SizedUrl, InputStream> {

        @Override
        public ModelLoader<SizedUrl, InputStream> build(Context context, com.bumptech.glide.load.model.GenericLoaderFactory multiFactory) {
            return new SizedUrlLoader(context);
        }

        @Override
        public void teardown() {

        }
    }

    /**
     * 为每个 SizedUrl (url+width+height) 对象获取对应的 Url
     */
    public static class SizedUrlLoader extends com.bumptech.glide.load.model.stream.BaseGlideUrlLoader {

        public SizedUrlLoader(Context context) {
            super(context);
        }

        @Override
        protected String getUrl(Object model, int width, int height) {
            // The cast means every model reaching this loader must implement SizedUrl, which the
            // registration above ties to this loader.
            return resolveKey((SizedUrl) model, width, height);
        }

        protected String resolveKey(SizedUrl sizeModel, int width, int height) {
            String key = sizeModel.toKey(width, height);
            return key;
        }

    }

    public interface SizedUrl {

        String toKey(int width, int height);
    }

    public static class UrlSizeModel implements SizedUrl {

        String url;

        public UrlSizeModel(String url) {
            super();
            this.url = url;
        }

        @Override
        public String toKey(int width, int height) {
            // Width and height are Glide's target size for the view, so one base URL yields a
            // different key and cache entry for each size.
            return ImageUrlBuilder.buildSizedUrl(url, width, height);
        }
    }

}
