/*
 * Stream mapper that returns a response model's data payload. The cast fails unless the item is a
 * ModelBase, and a null item throws.
 */
package com.bravero.rehu.info_stream;

import common.utils.model.ModelBase;

final class ModelDataFunc implements rx.functions.Func1 {
    private static final ModelDataFunc INSTANCE = new ModelDataFunc();
    private ModelDataFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(Object o) {
        ModelBase modelBase = (ModelBase) o;
        return modelBase.getData();
    }
}
