package com.bravero.rehu.comment;

import com.bravero.rehu.model.CommentResult;

/**
 * Hands each CommentResult to CommentDataSource.notifyTotal. Input of any other type fails the cast.
 */
final class CommentResultAction implements rx.functions.Action1 {
    private final CommentDataSource presenter;

    private CommentResultAction(final CommentDataSource presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(final CommentDataSource presenter) {
        return new CommentResultAction(presenter);
    }


    @Override
    public void call(final Object o) {
        CommentDataSource.notifyTotal(presenter, (CommentResult) o);
    }
}
