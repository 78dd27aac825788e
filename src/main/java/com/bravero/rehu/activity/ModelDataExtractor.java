package com.bravero.rehu.activity;

import common.utils.model.ModelBase;
import e.c.o;

/**
 * Maps a ModelBase to its getData() result; input that is not a ModelBase throws
 * ClassCastException.
 */
final class ModelDataExtractor implements o {
    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    private ModelDataExtractor() {
    }

    public static o lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return ((ModelBase) obj).getData();
    }
}
