/*
 * Rx mapping function that unwraps a ModelBase response to its data payload via getData.
 */
package com.bravero.rehu.activity;

import common.utils.model.ModelBase;
import rx.functions.Func1;

final class ModelDataExtractor implements Func1 {
    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    private ModelDataExtractor() {
    }

    public static Func1 lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // Non-ModelBase input throws ClassCastException.
        return ((ModelBase) obj).getData();
    }
}
