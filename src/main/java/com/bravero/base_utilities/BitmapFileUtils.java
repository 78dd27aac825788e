package com.bravero.base_utilities;

/**
 * ImageFileUtils under the name some callers use: the same static members.
 */
public class BitmapFileUtils extends ImageFileUtils {
}
