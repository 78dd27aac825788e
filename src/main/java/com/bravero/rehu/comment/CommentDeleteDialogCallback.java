/*
 * Action-sheet option callback that holds one comment view object and calls
 * CommentViewObject.copyContent with it when its option is chosen. It carries no comment of its
 * own, so everything it needs comes from the view object.
 */
package com.bravero.rehu.comment;

import com.bravero.rehu.view.ActionSheetDialog;

/**
 * 选项点击回调
 */
final class CommentDeleteDialogCallback implements ActionSheetDialog.OptionClickListener {
    private final CommentViewObject viewObject;

    private CommentDeleteDialogCallback(CommentViewObject viewObject) {
        this.viewObject = viewObject;
    }

    public static ActionSheetDialog.OptionClickListener create(CommentViewObject viewObject) {
        return new CommentDeleteDialogCallback(viewObject);
    }

    @Override
    public void onClick() {
        CommentViewObject.copyContent(viewObject);
    }
}
