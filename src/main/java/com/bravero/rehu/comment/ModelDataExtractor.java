/*
 * Singleton mapping function that returns the data payload of a ModelBase. It matches
 * CommentDataExtractor step for step, and a null input throws NullPointerException.
 */
package com.bravero.rehu.comment;

import common.utils.model.ModelBase;

/**
 * 获取 ModelBase 中的数据
 */
final class ModelDataExtractor implements rx.functions.Func1 {
    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    private ModelDataExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((ModelBase) o).getData();
    }
}
