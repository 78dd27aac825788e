/*
 * Turns bytes, or a string's UTF-8 bytes, into lower-case hex text twice as long as the byte
 * count.
 */
package com.bravero.base_utilities;

import java.io.UnsupportedEncodingException;

/**
 * Lower-case hex, two digits per byte.
 */
public class HexEncoder {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign extension: byte 0xAF (-81) gives high digit a
            // and low digit f, so "af".
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Hex of the string's UTF-8 bytes.
     */
    public static String encode(String text) {
        try {
            return encode(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default charset.
            return encode(text.getBytes());
        }
    }
}
