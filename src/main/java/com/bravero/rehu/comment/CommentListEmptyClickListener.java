/*
 * Click listener for the comment list's empty view; a tap reports a selection with no comment to
 * the fragment's listener.
 */
package com.bravero.rehu.comment;

import android.view.View;

final class CommentListEmptyClickListener implements View.OnClickListener {
    private final CommentListFragment fragment;

    private CommentListEmptyClickListener(final CommentListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final CommentListFragment fragment) {
        return new CommentListEmptyClickListener(fragment);
    }


    @Override
    public void onClick(final View v) {
        // Null means no comment was picked, where a row click passes its Comment.
        fragment.getListener().onCommentSelected(null);
    }
}
