package com.bravero.rehu.comment;

/**
 * 请求失败回调
 */
final class CommentReplyErrorHandler implements rx.functions.Action1 {
    /**
     * Stateless, so one shared instance serves every call.
     */
    private static final CommentReplyErrorHandler INSTANCE = new CommentReplyErrorHandler();

    private CommentReplyErrorHandler() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // Input must be a Throwable; anything else throws ClassCastException.
        ((Throwable) o).printStackTrace();
    }
}
