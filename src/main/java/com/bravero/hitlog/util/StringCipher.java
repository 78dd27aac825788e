package com.bravero.hitlog.util;

import com.bravero.hitlog.HitLogger;

import java.io.File;

/**
 * Paths of the hit-log's own files.
 */
public class StringCipher {

    /**
     * The folder named name in the app's private files folder, ending with a separator so that
     * file names can be appended. The folder itself is made by whoever writes into it.
     */
    public static String buildDirPath(String name) {
        return new File(HitLogger.getContext().getFilesDir(), name).getAbsolutePath() + File.separator;
    }
}
