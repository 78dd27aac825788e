/*
 * Action-sheet option callback bound to a comment view object and a comment. Choosing the option
 * calls CommentViewObject.reportComment with both.
 */
package com.bravero.rehu.comment;

import com.bravero.rehu.model.Comment;
import com.bravero.rehu.view.ActionSheetDialog;

/**
 * 选项点击回调
 *
 */
final class CommentShareDialogCallback implements ActionSheetDialog.OptionClickListener {
    private final CommentViewObject viewObject;
    private final Comment comment;

    /**
     * The comment is fixed when the sheet is built and is passed on as is when the option is
     * clicked.
     */
    private CommentShareDialogCallback(CommentViewObject viewObject, Comment comment) {
        this.viewObject = viewObject;
        this.comment = comment;
    }

    public static ActionSheetDialog.OptionClickListener create(CommentViewObject viewObject, Comment comment) {
        return new CommentShareDialogCallback(viewObject, comment);
    }

    @Override
    public void onClick() {
        CommentViewObject.reportComment(viewObject, comment);
    }

}
