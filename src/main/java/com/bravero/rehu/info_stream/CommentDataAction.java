package com.bravero.rehu.info_stream;

import com.bravero.rehu.model.CommentResult;

/**
 * Binds one CommentDataSource so that the static updateLastCommentId can be passed as a callback
 * object.
 */
final class CommentDataAction implements rx.functions.Action1 {
    private final CommentDataSource source;

    private CommentDataAction(CommentDataSource source) {
        this.source = source;
    }

    public static rx.functions.Action1 create(CommentDataSource source) {
        return new CommentDataAction(source);
    }

    @Override
    public void call(Object data) {
        CommentDataSource.updateLastCommentId(source, (CommentResult) data);
    }
}
