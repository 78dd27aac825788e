package com.bravero.rehu.comment;

import java.util.List;

/**
 * Stateless shared function. It hands the comment list, as an Iterable, to e.e_2.a and returns
 * that.
 */
final class CommentListFlattenFunc implements e.c.o {
    private static final CommentListFlattenFunc INSTANCE = new CommentListFlattenFunc();

    private CommentListFlattenFunc() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        final List comments = (List) o;
        return e.e_2.a((Iterable) comments);
    }
}
