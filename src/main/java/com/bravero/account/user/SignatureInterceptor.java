/*
 * Stateless OkHttp interceptor, shared as one instance, that hands each request to
 * ApiClient.proceedWithSignature to append u_sign and u_salt before the request goes on.
 */
package com.bravero.account.user;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

final class SignatureInterceptor implements Interceptor {

    private static final SignatureInterceptor instance = new SignatureInterceptor();

    private SignatureInterceptor() {

    }

    public static Interceptor getInstance() {
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return ApiClient.proceedWithSignature(chain);
    }

}
