package com.bravero.crypto;

import android.util.Base64;

import com.bravero.base_utilities.HexEncoder;

import common.utils.base.AppConfig;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Opens the RSA values of the hotfix config. Each "|"-separated part is Base64 of data encrypted
 * with the private half of AppConfig.publicKeySecondary, the patch signing key; its recovered
 * bytes are given in hex, and the parts stay joined by "|" in their order. A part that was not
 * made with that key throws, so nothing unsigned gets past.
 */
public final class RsaDecoder {

    private RsaDecoder() {
    }

    public static String decode(String value) {
        try {
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(AppConfig.publicKeySecondary, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            int block = (key.getModulus().bitLength() + 7) / 8;
            StringBuilder decoded = new StringBuilder();
            for (String part : value.split("\\|")) {
                byte[] data = Base64.decode(part, Base64.DEFAULT);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int offset = 0; offset < data.length; offset += block) {
                    out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
                }
                if (decoded.length() > 0) {
                    decoded.append('|');
                }
                decoded.append(HexEncoder.encode(out.toByteArray()));
            }
            return decoded.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not made with the patch key", e);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
