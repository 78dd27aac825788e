/*
 * Long-click listener built with a comment view object and a comment. It hands both, plus the
 * view, to CommentViewObject.onItemLongClick and returns that method's result. Android reads the
 * returned boolean as whether the long click was handled.
 */
package com.bravero.rehu.comment;

import android.view.View;

import com.bravero.rehu.model.Comment;

/**
 * 评论长按监听器
 */
final class CommentLongClickListener implements View.OnLongClickListener {

    private final CommentViewObject viewObject;
    private final Comment comment;

    private CommentLongClickListener(CommentViewObject viewObject, Comment comment) {
        this.viewObject = viewObject;
        this.comment = comment;
    }

    public static View.OnLongClickListener create(CommentViewObject viewObject, Comment comment) {
        return new CommentLongClickListener(viewObject, comment);
    }

    @Override
    public boolean onLongClick(View view) {
        return CommentViewObject.onItemLongClick(viewObject, comment, view);
    }
}
