package com.bravero.rehu.comment;

/**
 * 请求失败回调
 */
final class CommentViewObjectErrorAction implements e.c.c_2 {
    private static final CommentViewObjectErrorAction INSTANCE = new CommentViewObjectErrorAction();

    private CommentViewObjectErrorAction() {}

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // Input must be a Throwable or null; other types throw ClassCastException.
        CommentViewObject._lambda$null$12((Throwable) o);
    }
}
