/*
 * Singleton adapter that lets ApiClient.proceed call withCommonParams through Func1; it casts its
 * argument to Interceptor.Chain, so any other argument throws ClassCastException.
 */
package com.bravero.account.user;

import okhttp3.Interceptor;
import rx.functions.Func1;

final class CommonParamsFunction implements Func1 {

    private static final CommonParamsFunction instance = new CommonParamsFunction();

    private CommonParamsFunction() {

    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object s) {
        return ApiClient.withCommonParams((Interceptor.Chain) s);
    }

}
