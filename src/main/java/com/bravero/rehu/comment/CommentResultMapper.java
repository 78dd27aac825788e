package com.bravero.rehu.comment;

import com.bravero.rehu.model.CommentResult;

/**
 * Stateless shared filter through CommentDataSource.hasComments. It casts its input to CommentResult, so any other input type throws
 * ClassCastException.
 */
final class CommentResultMapper implements rx.functions.Func1 {
    private static final CommentResultMapper INSTANCE = new CommentResultMapper();

    private CommentResultMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        final CommentResult commentResult = (CommentResult) o;
        return CommentDataSource.hasComments(commentResult);
    }
}
