package com.bravero.rehu.comment;

import java.util.List;

/**
 * Delivers each emitted List to CommentDataSource.appendComments. The cast to List is unchecked.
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
        CommentDataSource.appendComments(presenter, (List) o);
    }
}
