/*
 * Maps an image URL to a cache file under the app's image directory, and checks whether that file
 * already exists on mounted storage. The file name is the URL's MD5 plus an extension guessed from
 * the URL, so the same URL always maps to the same path.
 */
package common.utils.utils;

import android.text.TextUtils;

import com.bravero.base_utilities.Md5Utils;
import com.bravero.base_utilities.StorageUtils;

import common.utils.base.AppConfig;

import java.io.File;

public class ImageFileUtils {

    public static String getImageDirectory() {
        return AppConfig.rootDirName + "image" + File.separator;
    }

    public static String buildFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String urlMd5 = Md5Utils.md5OfString(url);
        // The extension comes from the first match in this order, defaulting to .jpg, so a URL
        // containing both .gif and .png gets .gif.
        String ext = ".jpg";
        if (url.contains(".gif")) {
            ext = ".gif";
        } else if (url.contains(".webp")) {
            ext = ".webp";
        } else if (url.contains(".png")) {
            ext = ".png";
        }
        return urlMd5 + ext;
    }


    public static String getImagePath(String url) {
        return getImageDirectory() + buildFileName(url);
    }

    public static boolean isImageCached(String url) {
        // Checks only that the file exists; when storage is not mounted the answer is false.
        if(url != null && StorageUtils.isMounted()) {
            String path = ImageFileUtils.getImagePath(url);
            File file = new File(path);
            return file.exists();
        }
        return false;
    }


    public static String getCachedImageAbsolutePath(String url) {
        String path;
        if(!TextUtils.isEmpty(url) && StorageUtils.isMounted() && isImageCached(url)) {
            path = ImageFileUtils.getImagePath(url);
            File file = new File(path);
            return file.getAbsolutePath();
        }
        return null;
    }
}
