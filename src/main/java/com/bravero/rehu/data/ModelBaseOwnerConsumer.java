/*
 * Action1 that keeps the SplashAd passed to create and, for each ModelBase of a SplashAdModel list
 * it receives, calls SplashAd.consumeModelBaseOwner with that owner and the response.
 */
package com.bravero.rehu.data;

import common.utils.model.ModelBase;
import common.utils.model.SplashAdModel;

import java.util.List;

import rx.functions.Action1;

final class ModelBaseOwnerConsumer implements Action1 {

    private final SplashAd owner;

    private ModelBaseOwnerConsumer(SplashAd owner) {
        this.owner = owner;
    }

    public static Action1 create(SplashAd splashAd) {
        return new ModelBaseOwnerConsumer(splashAd);
    }

    @Override
    public void call(Object model) {

        SplashAd.consumeModelBaseOwner(owner, (ModelBase<List<SplashAdModel>>) model);

    }
}
