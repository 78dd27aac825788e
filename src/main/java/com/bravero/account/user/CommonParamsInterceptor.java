package com.bravero.account.user;

import b.ac;
import b.u;

import java.io.IOException;

final class CommonParamsInterceptor implements u {

    private static final CommonParamsInterceptor instance = new CommonParamsInterceptor();

    private CommonParamsInterceptor() {

    }

    public static u getInstance() {
        return instance;
    }

    @Override
    public ac a(a_2 chain) throws IOException {
        return ApiClient.proceedWithCommonParams(chain);
    }

}
