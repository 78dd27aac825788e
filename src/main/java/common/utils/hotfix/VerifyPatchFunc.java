/*
 * Checks the patch bytes with SignatureVerifier against AppConfig.publicKeySecondary and the
 * string given at creation, which DownloadCallback supplies as the pair's second value.
 */
package common.utils.hotfix;

import com.bravero.base_utilities.SignatureVerifier;

import common.utils.base.AppConfig;

/**
 * Verifies download patch signature integrity.
 */

final class VerifyPatchFunc implements rx.functions.Func1<byte[], Boolean> {
    private final String path;

    private VerifyPatchFunc(String path) {
        this.path = path;
    }

    public static rx.functions.Func1<byte[], Boolean> create(String path) {
        return new VerifyPatchFunc(path);
    }

    @Override
    public Boolean call(byte[] patchBytes) {
        boolean result = false;

        try {
            result = SignatureVerifier.verify(patchBytes, AppConfig.publicKeySecondary,path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
