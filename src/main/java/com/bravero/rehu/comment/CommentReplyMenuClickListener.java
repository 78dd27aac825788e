/*
 * Click listener that forwards every click, with the clicked view, to the reply activity's
 * onMenuClick.
 */
package com.bravero.rehu.comment;

import android.view.View;

/**
 * 点击事件监听
 */
final class CommentReplyMenuClickListener implements View.OnClickListener {
    private final CommentReplyActivity activity;

    private CommentReplyMenuClickListener(CommentReplyActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CommentReplyActivity activity) {
        return new CommentReplyMenuClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onMenuClick(view);
    }
}
