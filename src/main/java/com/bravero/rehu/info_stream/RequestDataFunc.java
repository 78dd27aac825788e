/*
 * Stream mapper that unwraps a search response model to its data, which the next filter in the
 * chain casts to InfoStreamDataList and checks.
 */
package com.bravero.rehu.info_stream;

import common.utils.model.ModelBase;

final class RequestDataFunc implements rx.functions.Func1 {
    private static final RequestDataFunc INSTANCE = new RequestDataFunc();
    private RequestDataFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object requestData) {
        final ModelBase modelBase = (ModelBase) requestData;
        return modelBase.getData();
    }
}
