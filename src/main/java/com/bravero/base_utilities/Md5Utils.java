/*
 * Hashes bytes or UTF-8 strings with MD5, encodes the digest with HexEncoder and derives short
 * random IDs from such hashes.
 */
package com.bravero.base_utilities;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * Returns an empty string instead of throwing if hashing or encoding fails.
     */
    public static String computeMd5(byte[] input) {
        String crypted = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input);
            byte[] digestString = md.digest();
            crypted = HexEncoder.encode(digestString);
        } catch (Exception ex) {
            ex.printStackTrace();
            crypted ="";
        }
        return crypted;
    }

    public static String md5OfString(String string) {
        String md5String = "";
        try {
            md5String = computeMd5(string.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            md5String = "";
        }
        return md5String;
    }

    /**
     * Hashes the text of a random double and keeps its first eight characters; a hash of eight
     * characters or fewer, including an empty one after a failure, is returned whole.
     */
    public static String generateRandomId(){
        String md5 = md5OfString(String.valueOf(Math.random()));
        try{
            if (!TextUtils.isEmpty(md5) && md5.length() > 8) {//se o md5 string maior que 8
                md5 = md5.substring(0, 8);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return md5;
    }
}
