package com.bravero.rehu.comment;

import java.util.List;

/**
 * Delivers each emitted List to the data source's onData. The cast to List is unchecked.
 */
final class CommentListAction implements rx.functions.Action1 {
    private final CommentDataSource presenter;

    private CommentListAction(final CommentDataSource presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(final CommentDataSource presenter) {
        return new CommentListAction(presenter);
    }

    @Override
    public void call(final Object o) {
        presenter.onData((List) o);
    }
}
