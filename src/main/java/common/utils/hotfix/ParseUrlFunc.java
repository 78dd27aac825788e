/*
 * Stateless singleton that maps the raw hotfix value through RsaDecoder.decode; the
 * already-applied filter and cachedRsa both use the result.
 */
package common.utils.hotfix;

import com.bravero.crypto.RsaDecoder;

/**
 * Decodes the hotfix rsa value.
 */

final class ParseUrlFunc implements rx.functions.Func1<String, String> {
    private static final ParseUrlFunc INSTANCE = new ParseUrlFunc();

    private ParseUrlFunc() {}

    public static rx.functions.Func1<String, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String call(String s) {
        return RsaDecoder.decode(s);
    }
}
