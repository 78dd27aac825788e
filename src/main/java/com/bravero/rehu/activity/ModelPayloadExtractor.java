/*
 * Same mapping as ModelDataExtractor: turns each ModelBase into the value of its getData, with one
 * shared stateless instance.
 */
package com.bravero.rehu.activity;

import common.utils.model.ModelBase;
import rx.functions.Func1;

final class ModelPayloadExtractor implements Func1 {
    private static final ModelPayloadExtractor INSTANCE = new ModelPayloadExtractor();

    private ModelPayloadExtractor() {
    }

    public static Func1 lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return ((ModelBase) obj).getData();
    }
}
