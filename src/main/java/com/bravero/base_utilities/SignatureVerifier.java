package com.bravero.base_utilities;

import android.text.TextUtils;
import android.util.Base64;

import java.security.Signature;

/**
 * Checks that data was signed with the private half of an app public key.
 */
public class SignatureVerifier {

    /**
     * True only if sign (Base64) is a valid SHA256withRSA signature of data under publicKey. An
     * empty sign fails; a malformed key or sign throws.
     */
    public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
        if (data == null || TextUtils.isEmpty(sign)) {
            return false;
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(BaseUtils.parsePublicKey(publicKey));
        signature.update(data);
        return signature.verify(Base64.decode(sign, Base64.DEFAULT));
    }
}
