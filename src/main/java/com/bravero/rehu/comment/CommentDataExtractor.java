/*
 * Singleton RxJava mapping function that unwraps a ModelBase response into its data payload.
 * CommentListDataSource uses it as the first step of its request chain, and a null input throws
 * NullPointerException.
 */
package com.bravero.rehu.comment;

import common.utils.model.ModelBase;

/**
 * 获取评论模型对象
 */
final class CommentDataExtractor implements rx.functions.Func1 {
    private static final CommentDataExtractor INSTANCE = new CommentDataExtractor();

    private CommentDataExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((ModelBase) o).getData();
    }
}
