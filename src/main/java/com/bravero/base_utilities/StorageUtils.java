package com.bravero.base_utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App folders on the external storage, or under the app's private files folder while no external
 * storage is mounted.
 */
public class StorageUtils {

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The folder's path, ending with a separator so file names can be appended. The folder is made
     * if it is missing.
     */
    public static String getDirPath(String dirName) {
        File root;
        if (isMounted()) {
            root = Environment.getExternalStorageDirectory();
        } else {
            Context context = AppContext.get();
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getPath(String dirName) {
        return getDirPath(dirName);
    }
}
