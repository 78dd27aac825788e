package com.bravero.hitlog.util;

import com.bravero.base_utilities.Md5Utils;

/**
 * Request signing hash: the lower-case hex MD5 of the UTF-8 text ("" if it can't be computed).
 */
public class SignUtil {

    public static String hash(String text) {
        return Md5Utils.md5OfString(text);
    }
}
