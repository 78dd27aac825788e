package common.utils.utils;

import android.text.TextUtils;

/**
 * Builds the URL that asks the image server for a picture scaled to a given size, by adding the
 * size as the "w" and "h" query parameters. Only http(s) URLs are rewritten; an empty URL, a
 * local path or a size that is not positive (such as Glide's SIZE_ORIGINAL) is returned as it
 * was, so the original picture is loaded.
 */
public final class ImageUrlBuilder {

    private ImageUrlBuilder() {
    }

    /**
     * Each width and height pair gives its own URL, so Glide caches each size apart.
     */
    public static String buildSizedUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String separator = base.indexOf('?') >= 0 ? "&" : "?";
        return base + separator + "w=" + width + "&h=" + height + fragment;
    }

    public static String build(String url, int width, int height) {
        return buildSizedUrl(url, width, height);
    }

    public static String buildUrl(String url, int width, int height) {
        return buildSizedUrl(url, width, height);
    }
}
