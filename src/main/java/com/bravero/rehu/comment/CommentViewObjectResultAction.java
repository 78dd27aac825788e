package com.bravero.rehu.comment;

import com.bravero.rehu.model.Comment;

import common.utils.model.ModelBase;

/**
 * 请求结果回调
 */
final class CommentViewObjectResultAction implements e.c.c_2 {
    private final CommentViewObject viewObject;
    /**
     * Fixed at creation; later moves in the list do not update it.
     */
    private final int position;
    private final Comment comment;

    private CommentViewObjectResultAction(CommentViewObject viewObject, int position, Comment comment) {
        this.viewObject = viewObject;
        this.position = position;
        this.comment = comment;
    }

    public static e.c.c_2 create(CommentViewObject viewObject, int position, Comment comment) {
        return new CommentViewObjectResultAction(viewObject, position, comment);
    }

    @Override
    public void call(Object o) {
        // A non-ModelBase result throws ClassCastException before the helper runs.
        CommentViewObject._lambda$null$11(viewObject, position, comment, (ModelBase) o);
    }
}
