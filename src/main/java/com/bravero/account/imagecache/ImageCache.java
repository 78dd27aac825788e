/*
 * Maps an image URL to a file name inside one cache directory and writes image bytes to that file.
 * getFileName hashes the URL with Md5Utils and picks a suffix from substrings of the URL.
 * getImagePath and saveImage both join that name to getImageDir, so a path computed from a URL
 * points at the file saveImage wrote for the same URL.
 */
package com.bravero.account.imagecache;

import android.text.TextUtils;

import com.bravero.account.AppConstants;
import com.bravero.base_utilities.Md5Utils;
import com.bravero.base_utilities.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCache {

    public static String getImageDir() {
        // The directory is built only from AppConstants.appTag, with no storage root added here,
        // so whether it is absolute depends on that constant.
        String ret = AppConstants.appTag +"image"+File.separator;
        return ret;
    }

    public static String getFileName(String urlStr) {
        String ret = null;
        if(!TextUtils.isEmpty(urlStr)) {
            String fileBase = Md5Utils.md5OfString(urlStr);
            String suffix = ".jpg";
            // The suffix checks run in the order gif, webp, png, so a URL containing both ".png"
            // and ".gif" gets ".gif". Any other URL gets ".jpg", so "sharelogo" becomes its hex
            // digest plus ".jpg". A null or empty URL returns null.
            if(urlStr.contains(".gif")) {
                suffix = ".gif";
            } else if(urlStr.contains(".webp")) {
                suffix = ".webp";
            } else if(urlStr.contains(".png")) {
                suffix = ".png";
            }
            ret = fileBase + suffix;
        }
        return ret;
    }

    public static String getImagePath(String urlStr) {
        String imageDir = getImageDir();
        String fileName = getFileName(urlStr);
        // Because this is string concatenation, the result is never null, even when getFileName
        // returns null.
        String ret = imageDir + fileName;

        return ret;
    }

    /**
     * Returns the absolute path of the written file. Returns null if storage is not mounted, if
     * the bytes are null, or if opening, writing or closing throws; in those failure cases the
     * file is deleted. An existing file with the same name is overwritten.
     */
    public static String saveImage(final String imageUrlStr, final byte[] in) {
        if(!StorageUtils.isMounted()) {
            return null;
        }

        String ret = null;

        if(in == null)
            return ret;

        String imageDirPath = ImageCache.getImageDir();
        File imageDir = new File(imageDirPath);
        // The result of mkdirs is not checked. If the directory is still missing, opening the file
        // throws, and the catch below returns null.
        if(!imageDir.exists()) {
            imageDir.mkdirs();
        }

        String imageName = getFileName(imageUrlStr);
        File fil = new File(imageDirPath, imageName);
        ret = fil.getAbsolutePath();

        FileOutputStream fout = null;
        try {
            if(!fil.exists())
                fil.createNewFile();

            fout = new FileOutputStream(fil);
            fout.write(in);

        } catch (Exception e) {
            fil.delete();
            e.printStackTrace();
            ret = null;
        } finally {
            // Flushing and closing happen in finally so the stream is released even after a failed
            // write. A failure here also discards the file and returns null.
            if(fout != null) {
                try {
                    fout.flush();
                    fout.close();
                } catch (Exception e) {
                    fil.delete();
                    e.printStackTrace();
                    ret = null;
                }
            }
        }

        return ret;
    }

}
