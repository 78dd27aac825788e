/*
 * Fragment base that stores a single selection listener for later reading; it starts null and each
 * set replaces the previous one.
 */
package com.bravero.rehu.comment;

import common.utils.base.BaseFragment;

// for interface holding
public abstract class CommentListenerHolder extends BaseFragment {
    private CommentCallbacks.CommentSelectionListener listener;

    public void setListener(CommentCallbacks.CommentSelectionListener listener) {
        this.listener = listener;
    }

    public CommentCallbacks.CommentSelectionListener getListener() {
        return this.listener;
    }
}
