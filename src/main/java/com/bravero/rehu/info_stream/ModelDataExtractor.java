/*
 * Shared first map step of the network data sources: casts the response to ModelBase and returns
 * getData(), the payload that the later checks inspect.
 */
package com.bravero.rehu.info_stream;

import common.utils.model.ModelBase;

final class ModelDataExtractor implements rx.functions.Func1 {
    private ModelDataExtractor() {
    }

    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return ((ModelBase) data).getData();
    }
}
