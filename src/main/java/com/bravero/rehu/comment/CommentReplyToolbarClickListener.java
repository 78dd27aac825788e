/*
 * Click listener that forwards every click, with the clicked view, to the reply activity's
 * onViewClicked.
 */
package com.bravero.rehu.comment;

import android.view.View;

/**
 * 点击事件监听
 */
final class CommentReplyToolbarClickListener implements View.OnClickListener {
    /**
     * The activity whose onViewClicked receives the clicks.
     */
    private final CommentReplyActivity activity;

    private CommentReplyToolbarClickListener(CommentReplyActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CommentReplyActivity activity) {
        return new CommentReplyToolbarClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onViewClicked(view);
    }
}
