package com.bravero.rehu.info_stream;

import common.utils.model.ModelBase;

/**
 * Data must be a ModelBase. Later steps cast its payload to InfoStreamDataList.
 */
final class ModelDataExtractor2 implements rx.functions.Func1 {
    private ModelDataExtractor2() {
    }

    private static final ModelDataExtractor2 INSTANCE = new ModelDataExtractor2();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return ((ModelBase) data).getData();
    }
}
