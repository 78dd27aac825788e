package com.bravero.rehu.comment;

import android.view.View;

/**
 * Forwards a click, with the clicked view, to CommentReplyActivity.onViewClicked for the held
 * activity.
 */
final class ReplyBackClickListener implements View.OnClickListener {
    private final CommentReplyActivity activity;

    private ReplyBackClickListener(CommentReplyActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CommentReplyActivity  activity) {
        return new ReplyBackClickListener(activity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.onViewClicked(v);
    }
}
