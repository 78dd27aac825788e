/*
 * Singleton Func1 that unwraps any ModelBase, whatever its type argument, by returning getData();
 * a non-ModelBase input throws ClassCastException.
 */
package com.bravero.rehu.data;

import common.utils.model.ModelBase;

import rx.functions.Func1;

final class ModelDataExtractor implements Func1 {

    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    private ModelDataExtractor() {}

    public static Func1 getInstance() { return INSTANCE; }

    @Override
    public Object call(Object model) {

        return ((ModelBase<?>) model).getData();

    }
}
