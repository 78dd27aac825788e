/*
 * Singleton RxJava error action that casts the received value to Throwable and passes it to
 * CommentViewObject.handleDeleteError. A value of any other type throws ClassCastException.
 */
package com.bravero.rehu.comment;

/**
 * 请求失败回调
 */
final class CommentViewObjectErrorAction implements rx.functions.Action1 {
    private static final CommentViewObjectErrorAction INSTANCE = new CommentViewObjectErrorAction();

    private CommentViewObjectErrorAction() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CommentViewObject.handleDeleteError((Throwable) o);
    }
}
