package com.bravero.hitlog.util;

import com.bravero.base_utilities.Md5Utils;

/**
 * Derives key material from a text: its hex MD5. One way only; nothing here restores a text.
 */
public class Encryptor {

    public static String encrypt(String text) {
        return Md5Utils.md5OfString(text);
    }
}
