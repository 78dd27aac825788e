package com.bravero.base_utilities;

import java.io.File;

/**
 * File helpers on top of ImageFileUtils.
 */
public class FileUtils extends ImageFileUtils {

    /**
     * The whole file, or null if it can't be read.
     */
    public static byte[] readBytes(File file) {
        return readFileBytes(file);
    }
}
