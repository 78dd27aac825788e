package com.bravero.rehu.info_stream;

import com.bravero.rehu.model.CommentResult;

/**
 * Data must be a CommentResult; the check itself is in CommentDataSource.hasComments.
 */
final class CommentDataMapper implements rx.functions.Func1 {
    private CommentDataMapper() {
    }

    private static final CommentDataMapper INSTANCE = new CommentDataMapper();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return CommentDataSource.hasComments((CommentResult) data);
    }
}
