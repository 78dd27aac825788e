/*
 * Click listener that captures a comment view object, a comment and a position, and on click hands
 * them, plus the clicked view, to CommentViewObject.confirmDeleteRequest.
 */
package com.bravero.rehu.comment;

import android.view.View;

import com.bravero.rehu.model.Comment;

/**
 * 确认删除评论的监听处理
 */
final class CommentDeleteConfirmListener implements View.OnClickListener {
    private final CommentViewObject viewObject;
    private final Comment comment;
    private final int position;

    private CommentDeleteConfirmListener(CommentViewObject viewObject, Comment comment, int position) {
        this.viewObject = viewObject;
        this.comment = comment;
        this.position = position;
    }

    /**
     * Takes the comment before the position, the reverse of the other delete listeners, and passes
     * them on in that same order.
     */
    public static View.OnClickListener create(CommentViewObject viewObject, Comment comment, int position) {
        return new CommentDeleteConfirmListener(viewObject, comment, position);
    }

    @Override
    public void onClick(View view) {
        CommentViewObject.confirmDeleteRequest(viewObject, comment, position, view);
    }
}
