package com.bravero.rehu.comment;

import com.bravero.rehu.model.Comment;

/**
 * Stateless shared function that turns one Comment into its entry through
 * CommentDataSource.toDefaultPageEntry.
 */
final class CommentMapper implements e.c.o {
    private static final CommentMapper INSTANCE = new CommentMapper();

    private CommentMapper() {

    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(final Object o) {
        final Comment comment = (Comment) o;
        return CommentDataSource.toDefaultPageEntry(comment);
    }
}
