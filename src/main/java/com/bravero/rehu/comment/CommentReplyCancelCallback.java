/*
 * Action-sheet option callback that holds the reply activity and, on click, copies text through
 * ClipboardUtils using that activity as the context.
 */
package com.bravero.rehu.comment;

import com.bravero.rehu.view.ActionSheetDialog;

/**
 * 选项点击回调
 */
final class CommentReplyCancelCallback implements ActionSheetDialog.OptionClickListener {
    /**
     * The comment is read from activity.comment at click time rather than captured here, so it
     * follows whatever comment the activity holds at that moment.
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
        // The copy option: puts the header comment's text on the clipboard.
        common.utils.utils.ClipboardUtils.copyText(activity, activity.comment.getMessage());
    }
}
