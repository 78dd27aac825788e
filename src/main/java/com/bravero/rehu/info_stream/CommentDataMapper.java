package com.bravero.rehu.info_stream;

import com.bravero.rehu.model.CommentResult;

/**
 * Data must be a CommentResult; the conversion itself is in CommentDataSource.convert.
 */
final class CommentDataMapper implements e.c.o {
    private CommentDataMapper() {
    }

    private static final CommentDataMapper INSTANCE = new CommentDataMapper();

    public static e.c.o getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return CommentDataSource.convert((CommentResult) data);
    }
}
