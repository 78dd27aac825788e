/*
 * Click listener bound to a comment view object, its view holder and a comment. On click it passes
 * these, plus the clicked view, to CommentViewObject.onSupportClick.
 */
package com.bravero.rehu.comment;

import android.view.View;

import com.bravero.rehu.model.Comment;

/**
 * 评论ViewObject的点击监听
 */
final class CommentViewHolderClickListener implements View.OnClickListener {

    private final CommentViewObject viewObject;
    /**
     * The holder captured at creation time. The listener does not check whether it still shows
     * this comment after the row is rebound.
     */
    private final CommentViewObject.CommentViewVH viewHolder;
    private final Comment comment;

    private CommentViewHolderClickListener(CommentViewObject viewObject, CommentViewObject.CommentViewVH viewHolder, Comment comment) {
        this.viewObject = viewObject;
        this.viewHolder = viewHolder;
        this.comment = comment;
    }

    public static View.OnClickListener create(CommentViewObject viewObject, CommentViewObject.CommentViewVH viewHolder, Comment comment) {
        return new CommentViewHolderClickListener(viewObject, viewHolder, comment);
    }

    @Override
    public void onClick(View view) {
        CommentViewObject.onSupportClick(viewObject, viewHolder, comment, view);
    }
}
