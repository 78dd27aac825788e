package com.bravero.rehu.comment;

import com.bravero.rehu.view.ActionSheetDialog;

/**
 * 选项点击回调
 */
final class CommentReplyDismissCallback implements ActionSheetDialog.OptionClickListener {
    /**
     * Keeps the activity reachable for as long as this callback is referenced.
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
        // Each option click triggers onDismiss; the option itself is not passed.
        activity.onDismiss();
    }
}
