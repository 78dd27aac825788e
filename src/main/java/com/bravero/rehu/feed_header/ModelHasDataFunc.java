/*
 * Stream filter that keeps a response model only when both the model and its data are non-null;
 * one shared stateless instance serves every caller.
 */
package com.bravero.rehu.feed_header;

import common.utils.model.ModelBase;

final class ModelHasDataFunc implements rx.functions.Func1 {
    private static final ModelHasDataFunc INSTANCE = new ModelHasDataFunc();

    private ModelHasDataFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        ModelBase modelBase = (ModelBase) object;
        return modelBase != null && modelBase.getData() != null;
    }
}
