package com.bravero.account.user;

import b.u;

final class SignatureFunction implements e.c.o {

    private static final SignatureFunction instance = new SignatureFunction();

    private SignatureFunction() {

    }

    public static e.c.o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object s) {
        return ApiClient.withSignature((u.a_2) s);
    }

}
