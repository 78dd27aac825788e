package com.bravero.rehu.comment;

import com.bravero.rehu.view.ActionSheetDialog;

/**
 * 选项点击回调
 */
final class CommentReplyCancelCallback implements ActionSheetDialog.OptionClickListener {
    /**
     * Keeps the activity reachable for as long as this callback is referenced.
     */
    private final CommentReplyActivity activity;

    private CommentReplyCancelCallback(CommentReplyActivity activity) {
        this.activity = activity;
    }

    public static ActionSheetDialog.OptionClickListener create(CommentReplyActivity activity) {
        return new CommentReplyCancelCallback(activity);
    }

    @Override
    public void onClick() {
        // Each option click triggers onCancel; the option itself is not passed.
        activity.onCancel();
    }
}
