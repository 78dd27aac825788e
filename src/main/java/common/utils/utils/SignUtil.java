/*
 * Loads a native library bundled in assets when the class initialises: it copies the library into
 * the cache directory and loads it from that path. generateSalt is the native entry point. A load
 * Error is only printed, so the class still initialises but its native method stays unlinked.
 */
package common.utils.utils;

import android.content.Context;

import com.bravero.base_utilities.ActivityTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SignUtil {
    static {
        try {
            System.load(copyAssetToCache(ActivityTracker.getContext(), "libsignutil.so"));
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the cached copy on every call, in 1 KB chunks. The path is returned even if the
     * copy failed, and System.load then reports the error.
     */
    static String copyAssetToCache(Context context, String so) {
        final File cache = new File(context.getCacheDir(), so);

        try {
            final InputStream is = context.getAssets().open(so);
            try {
                final OutputStream os = new FileOutputStream(cache);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ( (len = is.read(buf)) > 0) {
                        os.write(buf, 0, len);
                    }
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cache.getAbsolutePath();
    }

    public static native String generateSalt();
}
