/*
 * Click listener that captures a comment view object and a comment, and on click passes both, plus
 * the clicked view, to CommentViewObject.onItemClick.
 */
package com.bravero.rehu.comment;

import android.view.View;

import com.bravero.rehu.model.Comment;

/**
 * 点击评论item的监听处理
 */
final class CommentReplyButtonClickListener implements View.OnClickListener {
    private final CommentViewObject viewObject;
    /**
     * The comment is the one bound when the listener was created, not the one the row may show
     * later.
     */
    private final Comment comment;

    private CommentReplyButtonClickListener(CommentViewObject viewObject, Comment comment) {
        this.viewObject = viewObject;
        this.comment = comment;
    }

    public static View.OnClickListener create(CommentViewObject viewObject, Comment comment) {
        return new CommentReplyButtonClickListener(viewObject, comment);
    }

    @Override
    public void onClick(View view) {
        CommentViewObject.onItemClick(viewObject, comment, view);
    }
}
