/*
 * Stateless OkHttp interceptor, shared as one instance, that delegates to
 * ApiClient.proceedWithHost to add the app key as the Host header; ApiClient installs it only when
 * an app key is set.
 */
package com.bravero.account.user;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

final class HostHeaderInterceptor implements Interceptor {

    private static final HostHeaderInterceptor instance = new HostHeaderInterceptor();

    private HostHeaderInterceptor() {

    }

    public static Interceptor getInstance() {
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return ApiClient.proceedWithHost(chain);
    }

}
