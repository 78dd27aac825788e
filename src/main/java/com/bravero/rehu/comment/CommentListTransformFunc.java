package com.bravero.rehu.comment;

import java.util.List;

/**
 * Stateless shared function that converts a List of comments through the List overload of
 * CommentDataSource.toList.
 */
final class CommentListTransformFunc implements e.c.o {
    private static final CommentListTransformFunc INSTANCE = new CommentListTransformFunc();

    private CommentListTransformFunc() {

    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(final Object o) {
        final List cs = (List) o;
        return CommentDataSource.toList(cs);
    }
}
