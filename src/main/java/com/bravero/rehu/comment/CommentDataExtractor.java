package com.bravero.rehu.comment;

import common.utils.model.ModelBase;

/**
 * 获取评论模型对象
 */
final class CommentDataExtractor implements e.c.o {
    private static final CommentDataExtractor INSTANCE = new CommentDataExtractor();

    private CommentDataExtractor() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Null input throws NullPointerException; a non-ModelBase input throws ClassCastException.
        return ((ModelBase) o).getData();
    }
}
