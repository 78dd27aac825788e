/*
 * Adapter action handler registered under the plus-count id; CommentStream.handleClick maps that
 * id to CommentListFragment.likeComment, which sends a like request for the comment.
 */
package com.bravero.rehu.comment;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.ActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

final class CommentPlusDelegate implements ActionHandler {
    private final CommentStream delegate;

    private CommentPlusDelegate(final CommentStream delegate) {
        this.delegate = delegate;
    }

    public static ActionHandler create(final CommentStream delegate) {
        return new CommentPlusDelegate(delegate);
    }

    @Override
    public void handle(final Context context, final int id, final Object content, final ViewObject viewObject) {
        // Same routing as the click and more handlers; only the id passed along selects the branch
        // in handleClick.
        delegate.handleClick(context, id, (Comment) content, viewObject);
    }
}
