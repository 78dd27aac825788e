/*
 * Picks the GIF URL to load. When autoplay is off, and by default when not on Wi-Fi, a URL
 * matching gifPattern is swapped for its "_1.gif" variant; any other URL is returned unchanged.
 */
package common.utils.utils;

import android.text.TextUtils;

import com.bravero.base_utilities.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GifUrlUtils {

    private static Pattern gifPattern = Pattern.compile("http://[0-9a-zA-Z]+?\\.qhimg\\.com.+\\.gif");

    public static String getThumbnailGifUrl(String url) {
        return getThumbnailGifUrl(url, NetworkUtils.isWifi());
    }

    public static String getThumbnailGifUrl(String url, boolean autoPlay) {
        if (!TextUtils.isEmpty(url) && !autoPlay && isQhimgGif(url)) {
            // replace() changes every occurrence of ".gif" in the URL, not only the suffix.
            return url.replace(".gif", "_1.gif");
        }
        return url;
    }

    public static boolean isQhimgGif(String url) {
        boolean res = false;
        try {
            Matcher m = gifPattern.matcher(url);
            // find() accepts a match anywhere in the string; a null url throws inside the matcher,
            // and the catch reports it as false.
            res = m.find();
        } catch (Throwable t) {
        }
        return res;
    }

}
