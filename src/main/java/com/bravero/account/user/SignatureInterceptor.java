package com.bravero.account.user;

import b.ac;
import b.u;

import java.io.IOException;

final class SignatureInterceptor implements u {

    private static final SignatureInterceptor instance = new SignatureInterceptor();

    private SignatureInterceptor() {

    }

    public static u getInstance() {
        return instance;
    }

    @Override
    public ac a(a_2 chain) throws IOException {
        return ApiClient.proceedWithSignature(chain);
    }

}
