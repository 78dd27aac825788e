/*
 * Action-sheet option callback that calls activity.reportComment with the activity's comment
 * field. The field is read at click time, so it uses the comment the activity holds then.
 */
package com.bravero.rehu.comment;

import com.bravero.rehu.view.ActionSheetDialog;

/**
 * 选项点击回调
 */
final class CommentReplyRetryCallback implements ActionSheetDialog.OptionClickListener {
    private final CommentReplyActivity activity;

    private CommentReplyRetryCallback(CommentReplyActivity activity) {
        this.activity = activity;
    }

    public static ActionSheetDialog.OptionClickListener create(CommentReplyActivity activity) {
        return new CommentReplyRetryCallback(activity);
    }

    @Override
    public void onClick() {
        // The report option: reports the header comment.
        activity.reportComment(activity.comment);
    }
}
