/*
 * Singleton RxJava error action that prints the received Throwable's stack trace and takes no
 * other step.
 */
package com.bravero.rehu.comment;

/**
 * 请求失败回调
 */
final class CommentReplyLoadErrorAction implements rx.functions.Action1 {
    private static final CommentReplyLoadErrorAction INSTANCE = new CommentReplyLoadErrorAction();

    private CommentReplyLoadErrorAction() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // A non-Throwable input throws ClassCastException.
        ((Throwable) o).printStackTrace();
    }
}
