/*
 * Click listener that fixes a position and a comment at creation and, on click, calls
 * confirmDelete with the activity as context and no view object.
 */
package com.bravero.rehu.comment;

import android.view.View;

import com.bravero.rehu.model.Comment;

final class ReplyDeleteClickListener implements View.OnClickListener {
    private final CommentReplyActivity activity;
    private final Comment comment;
    private final int position;

    private ReplyDeleteClickListener(CommentReplyActivity activity, int i, Comment comment) {
        this.activity = activity;
        this.position = i;
        this.comment = comment;
    }

    public static View.OnClickListener create(CommentReplyActivity activity, int i, Comment comment) {
        return new ReplyDeleteClickListener(activity, i, comment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The stored position is passed unchanged, so it reflects the list as it was when this
        // listener was created.
        this.activity.confirmDelete(this.activity, this.position, this.comment, null);
    }
}
