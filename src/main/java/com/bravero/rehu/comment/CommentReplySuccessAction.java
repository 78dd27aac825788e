package com.bravero.rehu.comment;

import common.utils.model.ModelBase;

/**
 * 请求成功回调
 */
final class CommentReplySuccessAction implements e.c.c_2 {
    /**
     * Stateless, so one shared instance serves every call.
     */
    private static final CommentReplySuccessAction INSTANCE = new CommentReplySuccessAction();

    private CommentReplySuccessAction() {}

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // Null passes the cast; other types throw ClassCastException.
        CommentReplyActivity.onSuccess((ModelBase) o);
    }
}
