/*
 * Click listener that captures the reply activity, a comment, the comment's list position and its
 * view object. On click it forwards all of them, with the clicked view, to activity.sendDelete.
 */
package com.bravero.rehu.comment;

import android.view.View;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

/**
 * 回复评论条目的点击监听器
 */
final class CommentReplyClickListener implements View.OnClickListener {
    private final CommentReplyActivity activity;
    private final Comment comment;
    /**
     * Position and view object are the values from creation time; nothing here refreshes them, so
     * a row that has since moved still reports its old position.
     */
    private final int position;
    private final ViewObject viewObject;

    private CommentReplyClickListener(CommentReplyActivity activity, Comment comment, int position, ViewObject viewObject) {
        this.activity = activity;
        this.comment = comment;
        this.position = position;
        this.viewObject = viewObject;
    }

    public static View.OnClickListener create(CommentReplyActivity activity, Comment comment, int position, ViewObject viewObject) {
        return new CommentReplyClickListener(activity, comment, position, viewObject);
    }

    @Override
    public void onClick(View view) {
        activity.sendDelete(comment, position, viewObject, view);
    }
}
