/*
 * RxJava result action created for each delete request. It stores a comment view object, a
 * position and a comment, and passes them, with the ModelBase result, to
 * CommentViewObject.handleDeleteResult.
 */
package com.bravero.rehu.comment;

import com.bravero.rehu.model.Comment;

import common.utils.model.ModelBase;

/**
 * 请求结果回调
 */
final class CommentViewObjectResultAction implements rx.functions.Action1 {
    private final CommentViewObject viewObject;
    private final int position;
    private final Comment comment;

    private CommentViewObjectResultAction(CommentViewObject viewObject, int position, Comment comment) {
        this.viewObject = viewObject;
        this.position = position;
        this.comment = comment;
    }

    public static rx.functions.Action1 create(CommentViewObject viewObject, int position, Comment comment) {
        return new CommentViewObjectResultAction(viewObject, position, comment);
    }

    @Override
    public void call(Object o) {
        // A result that is not a ModelBase throws ClassCastException before handleDeleteResult
        // runs.
        CommentViewObject.handleDeleteResult(viewObject, position, comment, (ModelBase) o);
    }
}
