package com.bravero.rehu.comment;

import com.bravero.rehu.model.CommentResult;

/**
 * Hands each CommentResult to the data source's onResult. Input of any other type fails the cast.
 */
final class CommentResultAction implements e.c.c_2 {
    private final CommentDataSource presenter;

    private CommentResultAction(final CommentDataSource presenter) {
        this.presenter = presenter;
    }

    public static e.c.c_2 create(final CommentDataSource presenter) {
        return new CommentResultAction(presenter);
    }


    @Override
    public void call(final Object o) {
        presenter.onResult((CommentResult) o);
    }
}
