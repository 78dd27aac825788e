/*
 * Click listener that captures a comment view object, a list position and a comment when it is
 * created. On click it passes all three, plus the clicked view, to
 * CommentViewObject.onDeleteClick.
 */
package com.bravero.rehu.comment;

import android.view.View;

import com.bravero.rehu.model.Comment;

/**
 * 删除按钮点击事件
 */
final class CommentDeleteButtonListener implements View.OnClickListener {
    private final CommentViewObject viewObject;
    /**
     * The position is fixed when the listener is built and is not looked up again at click time.
     */
    private final int position;
    private final Comment comment;

    private CommentDeleteButtonListener(CommentViewObject viewObject, int position, Comment comment) {
        this.viewObject = viewObject;
        this.position = position;
        this.comment = comment;
    }

    public static View.OnClickListener create(CommentViewObject viewObject, int position, Comment comment) {
        return new CommentDeleteButtonListener(viewObject, position, comment);
    }

    @Override
    public void onClick(View view) {
        CommentViewObject.onDeleteClick(viewObject, position, comment, view);
    }
}
