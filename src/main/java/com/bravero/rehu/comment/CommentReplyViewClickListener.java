/*
 * Click listener that forwards clicks to the reply activity's onViewClicked, the same method
 * CommentReplyToolbarClickListener calls. The activity can therefore tell the two sources apart
 * only by the view passed in.
 */
package com.bravero.rehu.comment;

import android.view.View;

/**
 * 点击事件监听
 */
final class CommentReplyViewClickListener implements View.OnClickListener {
    private final CommentReplyActivity activity;

    private CommentReplyViewClickListener(CommentReplyActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CommentReplyActivity activity) {
        return new CommentReplyViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onViewClicked(view);
    }
}
