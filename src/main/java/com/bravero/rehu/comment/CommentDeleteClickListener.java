/*
 * Click listener for reply rows that captures a reply view object, a list position and a comment
 * when it is created. On click it passes all three, plus the clicked view, to
 * CommentReplyViewObject.handleDeleteClick.
 */
package com.bravero.rehu.comment;

import android.view.View;

import com.bravero.rehu.model.Comment;

final class CommentDeleteClickListener implements View.OnClickListener {

    private final CommentReplyViewObject viewObject;
    /**
     * Holds the position from creation time; nothing in this class refreshes it if the list
     * changes.
     */
    private final int position;
    private final Comment comment;

    private CommentDeleteClickListener(CommentReplyViewObject viewObject, int position, Comment comment) {
        this.viewObject = viewObject;
        this.position = position;
        this.comment = comment;
    }

    public static View.OnClickListener create(CommentReplyViewObject viewObject, int position, Comment comment) {
        return new CommentDeleteClickListener(viewObject, position, comment);
    }

    @Override
    public void onClick(View view) {
        CommentReplyViewObject.handleDeleteClick(viewObject, position, comment, view);
    }
}
