package com.bravero.rehu.comment;

import com.bravero.rehu.model.CommentResult;

/**
 * 获取评论列表
 */
final class CommentListExtractor implements e.c.o {
    private static final CommentListExtractor INSTANCE = new CommentListExtractor();

    private CommentListExtractor() {}

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Null input throws NullPointerException; a non-CommentResult input throws
        // ClassCastException.
        return ((CommentResult) o).getComments();
    }
}
