package com.bravero.rehu.comment;

import java.util.List;

/**
 * Stateless shared function that passes a List through CommentDataSource.isListNotNull and returns
 * the result.
 */
final class CommentListFilterFunc implements rx.functions.Func1 {
    private static final CommentListFilterFunc INSTANCE = new CommentListFilterFunc();

    private CommentListFilterFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(final Object o) {
        final List cr = (List) o;
        return CommentDataSource.isListNotNull(cr);
    }

}
