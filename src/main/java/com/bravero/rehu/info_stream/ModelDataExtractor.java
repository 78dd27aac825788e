package com.bravero.rehu.info_stream;

import common.utils.model.ModelBase;

/**
 * Data must be a ModelBase. Later steps cast its payload to InfoStreamDataList.
 */
final class ModelDataExtractor implements e.c.o {
    private ModelDataExtractor() {
    }

    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    public static e.c.o getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return ((ModelBase) data).getData();
    }
}
