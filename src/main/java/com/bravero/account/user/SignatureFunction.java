/*
 * Singleton adapter that lets ApiClient.proceed call withSignature through Func1; its argument
 * must be an Interceptor.Chain, or the cast throws.
 */
package com.bravero.account.user;

import okhttp3.Interceptor;
import rx.functions.Func1;

final class SignatureFunction implements Func1 {

    private static final SignatureFunction instance = new SignatureFunction();

    private SignatureFunction() {

    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object s) {
        return ApiClient.withSignature((Interceptor.Chain) s);
    }

}
