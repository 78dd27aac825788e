package com.bravero.rehu.comment;

import common.utils.model.ModelBase;

/**
 * ModelBase 返回结果映射
 */
final class CommentReplyDataMapper implements rx.functions.Func1 {
    /**
     * Stateless, so one shared instance serves every call.
     */
    private static final CommentReplyDataMapper INSTANCE = new CommentReplyDataMapper();

    private CommentReplyDataMapper() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Null results are dropped; any non-ModelBase input throws ClassCastException.
        return (ModelBase) o != null;
    }
}
