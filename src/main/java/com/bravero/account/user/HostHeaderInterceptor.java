package com.bravero.account.user;

import b.ac;
import b.u;

import java.io.IOException;

final class HostHeaderInterceptor implements u {

    private static final HostHeaderInterceptor instance = new HostHeaderInterceptor();

    private HostHeaderInterceptor() {

    }

    public static u getInstance() {
        return instance;
    }

    @Override
    public ac a(a_2 chain) throws IOException {
        return ApiClient.proceedWithHost(chain);
    }

}
