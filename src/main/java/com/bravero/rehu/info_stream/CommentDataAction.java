package com.bravero.rehu.info_stream;

import com.bravero.rehu.model.CommentResult;

/**
 * Binds one CommentDataSource so that the static onCommentsLoaded can be passed as a callback
 * object.
 */
final class CommentDataAction implements e.c.c_2 {
    private final CommentDataSource source;

    private CommentDataAction(CommentDataSource source) {
        this.source = source;
    }

    public static e.c.c_2 create(CommentDataSource source) {
        return new CommentDataAction(source);
    }

    @Override
    public void call(Object data) {
        CommentDataSource.onCommentsLoaded(source, (CommentResult) data);
    }
}
