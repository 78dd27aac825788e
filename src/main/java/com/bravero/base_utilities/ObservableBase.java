package com.bravero.base_utilities;

/**
 * BaseUtils' RSA under the names some callers use.
 */
public class ObservableBase extends BaseUtils {

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        return encrypt(data, publicKey);
    }
}
