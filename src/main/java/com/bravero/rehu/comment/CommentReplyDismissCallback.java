/*
 * Action-sheet option callback that calls activity.confirmDelete with four arguments: the activity
 * itself, a fixed delete-comment action id, the activity's current comment, and null as the last
 * argument.
 */
package com.bravero.rehu.comment;

import com.bravero.rehu.view.ActionSheetDialog;

/**
 * 选项点击回调
 */
final class CommentReplyDismissCallback implements ActionSheetDialog.OptionClickListener {
    /**
     * The only reference kept; the comment is taken from this activity at the moment the option is
     * clicked.
     */
    private final CommentReplyActivity activity;

    private CommentReplyDismissCallback(CommentReplyActivity activity) {
        this.activity = activity;
    }

    public static ActionSheetDialog.OptionClickListener create(CommentReplyActivity activity) {
        return new CommentReplyDismissCallback(activity);
    }

    @Override
    public void onClick() {
        // The delete option: asks to confirm deleting the header comment.
        activity.confirmDelete(activity, com.bravero.hotvideo.R.id.vo_action_id_delete_comment, activity.comment, null);
    }
}
