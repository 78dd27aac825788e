/*
 * Singleton Action1 that receives a ModelBase wrapping a list of SplashAdModel and hands it to
 * SplashAd.consumeModelBase; only the ModelBase part of the cast is checked at run time.
 */
package com.bravero.rehu.data;

import common.utils.model.ModelBase;
import common.utils.model.SplashAdModel;

import java.util.List;

import rx.functions.Action1;

final class ModelBaseConsumer implements Action1 {

        private static final ModelBaseConsumer INSTANCE = new ModelBaseConsumer();

        private ModelBaseConsumer() {}

        public static Action1 getInstance() { return INSTANCE; }

        @Override
        public void call(Object model) {

                SplashAd.consumeModelBase((ModelBase<List<SplashAdModel>>) model);

        }
}
