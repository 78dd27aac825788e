package com.bravero.account.user;

import b.u;

final class CommonParamsFunction implements e.c.o {

    private static final CommonParamsFunction instance = new CommonParamsFunction();

    private CommonParamsFunction() {

    }

    public static e.c.o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object s) {
        return ApiClient.withCommonParams((u.a_2) s);
    }

}
