/*
 * Action-sheet option callback that calls activity.openReply with the activity's comment field.
 * The field is read when the option is clicked, not when the callback is built.
 */
package com.bravero.rehu.comment;

import com.bravero.rehu.view.ActionSheetDialog;

/**
 * 选项点击回调
 */
final class CommentReplyRefreshCallback implements ActionSheetDialog.OptionClickListener {
    private final CommentReplyActivity activity;

    private CommentReplyRefreshCallback(CommentReplyActivity activity) {
        this.activity = activity;
    }

    public static ActionSheetDialog.OptionClickListener create(CommentReplyActivity activity) {
        return new CommentReplyRefreshCallback(activity);
    }

    @Override
    public void onClick() {
        // The reply option: opens the reply screen for the header comment.
        activity.openReply(activity.comment);
    }
}
