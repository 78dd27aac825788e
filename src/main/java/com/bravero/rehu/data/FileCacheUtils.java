/*
 * Deletes and measures files under a directory tree, and formats byte counts for display.
 * clearCache empties the app cache directory recursively. computeSize sums file lengths the same
 * way, and formatSize turns a byte count into a string with a unit.
 */
package com.bravero.rehu.data;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

public class FileCacheUtils {
    public static void clearCache(Context context) {
        clearDirectory(context.getCacheDir());
    }

    /**
     * Only regular files are deleted. Subdirectories are recursed into and emptied, but the
     * directories themselves stay in place.
     */
    private static void clearDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isDirectory())
                    clearDirectory(file);
                else
                    file.delete();
            }
        }
    }

    /**
     * Walks the tree depth-first and adds the length of every file. Any exception, including the
     * one from looping over a null listing when f is not a directory, is printed, and the sum
     * reached so far is returned.
     */
    public static long computeSize(File f) throws Exception {
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + computeSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String getFormattedSize(File dir) throws Exception {
        return formatSize(computeSize(dir));
    }

    /**
     * Each step divides by 1024 and, once the value drops below 1, multiplies back to show it in
     * the previous unit. For example, 1536 becomes 1.5 after one division, then about 0.0015 after
     * the second, so it prints as "1.50KB". A value of 500 stops at the first step and prints as
     * "500.0Byte".
     */
    public static String formatSize(double size) {
        String result;
        size /= 1024;
        if (size < 1) {
            result = (size * 1024) + "Byte";
        } else {
            size /= 1024;
            if (size < 1) {
                result = new BigDecimal(Double.toString(size * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                size /= 1024;
                if (size < 1) {
                    result = new BigDecimal(Double.toString(size * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    size /= 1024;
                    if (size < 1) {
                        result = new BigDecimal(Double.toString(size * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        result = new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return result;
    }
}
