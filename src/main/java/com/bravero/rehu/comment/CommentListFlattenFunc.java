package com.bravero.rehu.comment;

import java.util.List;

/**
 * Stateless shared function. It hands the comment list, as an Iterable, to rx.Observable.from and returns
 * that.
 */
final class CommentListFlattenFunc implements rx.functions.Func1 {
    private static final CommentListFlattenFunc INSTANCE = new CommentListFlattenFunc();

    private CommentListFlattenFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        final List comments = (List) o;
        return rx.Observable.from((Iterable) comments);
    }
}
