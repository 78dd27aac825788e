package com.bravero.rehu.comment;

import java.util.List;

/**
 * Stateless shared function that converts a List of comments into a page through
 * CommentDataSource.toPair.
 */
final class CommentListTransformFunc implements rx.functions.Func1 {
    private static final CommentListTransformFunc INSTANCE = new CommentListTransformFunc();

    private CommentListTransformFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(final Object o) {
        final List cs = (List) o;
        return CommentDataSource.toPair(cs);
    }
}
