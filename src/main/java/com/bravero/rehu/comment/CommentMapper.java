package com.bravero.rehu.comment;

import com.bravero.rehu.model.Comment;

/**
 * Stateless shared function that keeps one Comment when
 * CommentDataSource.isCommentNotNull is true.
 */
final class CommentMapper implements rx.functions.Func1 {
    private static final CommentMapper INSTANCE = new CommentMapper();

    private CommentMapper() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(final Object o) {
        final Comment comment = (Comment) o;
        return CommentDataSource.isCommentNotNull(comment);
    }
}
