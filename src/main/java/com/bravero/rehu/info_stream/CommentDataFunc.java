/*
 * Unwraps a comment response model to its data payload. There is no null check, so a null model
 * ends the stream with a NullPointerException.
 */
package com.bravero.rehu.info_stream;

import common.utils.model.ModelBase;

final class CommentDataFunc implements rx.functions.Func1 {
    private static final CommentDataFunc INSTANCE = new CommentDataFunc();

    private CommentDataFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object dataObject) {
        ModelBase modelBase = (ModelBase) dataObject;
        return modelBase.getData();
    }
}
