/*
 * Saves bitmaps as JPEG files and reads whole files into byte arrays. saveBitmap writes either to
 * the app's private file storage or to a given folder. It lowers JPEG quality for large bitmaps
 * and always closes its stream. Errors in both methods are printed, not thrown.
 */
package com.bravero.base_utilities;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

@SuppressWarnings("all")
public class ImageFileUtils {
    static boolean sEnabled = false;
    static boolean sLogging = false;

    /**
     * Synchronized on the class, so saves run one at a time; returns true only when a stream
     * opened and compress reported success.
     */
    public static synchronized boolean saveBitmap(Context context, String rootFolderPath, String fileName, Bitmap bitmap) {
        boolean success = false;
        FileOutputStream os = null;
        // A null folder writes to the app's private files directory, replacing any file of that
        // name.
        if (rootFolderPath == null) {
            try {
                os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        } else {
            File file = new File(rootFolderPath, fileName);
            try {
                os = new FileOutputStream(file);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        try {
            int bytes = bitmap.getRowBytes() * bitmap.getHeight();
            int MB = 1000000;
            // Quality falls in inverse proportion to the raw size above one million bytes. A
            // bitmap with 4320 row bytes and height 1920 has 8,294,400 bytes, so 100,000,000 /
            // 8,294,400 gives quality 12.
            int quality = (bytes > MB) ? (100 * MB / bytes) : 100;
            if ((os != null) && bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                os.flush();
                success = true;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * The same save, with the success flag discarded.
     */
    public static void saveBitmapQuietly(Context context, String rootFolderPath, String fileName,
                                         Bitmap bitmap) {
        saveBitmap(context, rootFolderPath, fileName, bitmap);
    }

    /**
     * Sizes the array from the channel and fills it with a single read; returns null when the file
     * cannot be opened or sized.
     */
    public static byte[] readFileBytes(File file) {
        byte[] result = null;
        FileInputStream reader = null;
        FileChannel channel = null;
        try {
            reader = new FileInputStream(file);
            channel = reader.getChannel();
            result = new byte[(int) channel.size()];
            channel.read(ByteBuffer.wrap(result));
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }
}
