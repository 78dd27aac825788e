/*
 * Singleton mapping function that casts its input to CommentResult and returns its comment list.
 * In CommentListDataSource it runs after the null check, so the input it casts there is never
 * null.
 */
package com.bravero.rehu.comment;

import com.bravero.rehu.model.CommentResult;

/**
 * 获取评论列表
 */
final class CommentListExtractor implements rx.functions.Func1 {
    private static final CommentListExtractor INSTANCE = new CommentListExtractor();

    private CommentListExtractor() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((CommentResult) o).getComments();
    }
}
