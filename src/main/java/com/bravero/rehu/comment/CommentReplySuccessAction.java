/*
 * Singleton RxJava success action that accepts any emitted value and ignores it, so a subscriber
 * using it takes no step on success.
 */
package com.bravero.rehu.comment;

import common.utils.model.ModelBase;

/**
 * 请求成功回调
 */
final class CommentReplySuccessAction implements rx.functions.Action1 {
    private static final CommentReplySuccessAction INSTANCE = new CommentReplySuccessAction();

    private CommentReplySuccessAction() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The like result is not used.
    }
}
