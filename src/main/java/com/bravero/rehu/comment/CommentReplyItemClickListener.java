/*
 * Click listener bound to a reply view object, its view holder and a comment. On click it passes
 * these, plus the clicked view, to CommentReplyViewObject.handleSupportClick.
 */
package com.bravero.rehu.comment;

import android.view.View;

import com.bravero.rehu.model.Comment;

/**
 * 回复条目的点击监听器
 */
final class CommentReplyItemClickListener implements View.OnClickListener {

    private final CommentReplyViewObject viewObject;
    /**
     * The holder captured at creation time. The listener does not check whether the holder still
     * shows this comment after the row is rebound.
     */
    private final CommentReplyViewObject.CommentViewVH viewHolder;
    private final Comment comment;

    private CommentReplyItemClickListener(CommentReplyViewObject viewObject, CommentReplyViewObject.CommentViewVH viewHolder, Comment comment) {
        this.viewObject = viewObject;
        this.viewHolder = viewHolder;
        this.comment = comment;
    }

    public static View.OnClickListener create(CommentReplyViewObject viewObject, CommentReplyViewObject.CommentViewVH viewHolder, Comment comment) {
        return new CommentReplyItemClickListener(viewObject, viewHolder, comment);
    }

    @Override
    public void onClick(View view) {
        CommentReplyViewObject.handleSupportClick(viewObject, viewHolder, comment, view);
    }
}
