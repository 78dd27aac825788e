/*
 * Stateless singleton Func1 with the same body as SplashAdMapper: it casts to SplashAdModel and
 * returns SplashAd.isPresent for the model.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class SplashAdMapperB
implements Func1 {

    private static final SplashAdMapperB INSTANCE = new SplashAdMapperB();

    private SplashAdMapperB() { }

    public static Func1 getInstance() { return INSTANCE; }

    @Override
    public Object call(Object splashAdModel) {

        return SplashAd.isPresent((SplashAdModel) splashAdModel);

    }
}
