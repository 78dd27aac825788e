package com.bravero.rehu.activity;

import common.utils.model.ModelBase;
import e.c.o;

/**
 * Behaves the same as ModelDataExtractor, returning getData() of a ModelBase input.
 */
final class ModelPayloadExtractor implements o {
    private static final ModelPayloadExtractor INSTANCE = new ModelPayloadExtractor();

    private ModelPayloadExtractor() {
    }

    public static o lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return ((ModelBase) obj).getData();
    }
}
