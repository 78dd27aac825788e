/*
 * Long-click listener that delegates to the reply activity's onLongClick and returns its result.
 * Android treats that result as whether the long press was consumed.
 */
package com.bravero.rehu.comment;

import android.view.View;

/**
 * 长按事件监听
 */
final class CommentReplyLongClickListener implements View.OnLongClickListener {
    private final CommentReplyActivity activity;

    private CommentReplyLongClickListener(CommentReplyActivity activity) {
        this.activity = activity;
    }

    public static View.OnLongClickListener create(CommentReplyActivity activity) {
        return new CommentReplyLongClickListener(activity);
    }

    @Override
    public boolean onLongClick(View view) {
        return activity.onLongClick(view);
    }
}
