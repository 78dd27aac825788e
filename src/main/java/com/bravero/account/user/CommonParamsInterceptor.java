/*
 * Stateless OkHttp interceptor, shared as one instance, that hands each request to
 * ApiClient.proceedWithCommonParams to append the device and session query parameters before the
 * request goes on.
 */
package com.bravero.account.user;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

final class CommonParamsInterceptor implements Interceptor {

    private static final CommonParamsInterceptor instance = new CommonParamsInterceptor();

    private CommonParamsInterceptor() {

    }

    public static Interceptor getInstance() {
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return ApiClient.proceedWithCommonParams(chain);
    }

}
