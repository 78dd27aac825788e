/*
 * Adapter action handler that forwards a delete on a Comment row to CommentStream.handleDelete;
 * CommentStream.init registers it under the delete-comment id, which makes handleDelete remove the
 * whole row.
 */
package com.bravero.rehu.comment;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.ActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

final class CommentDeleteDelegate implements ActionHandler {
    private final CommentStream delegate;

    private CommentDeleteDelegate(final CommentStream delegate) {
        this.delegate = delegate;
    }

    public static ActionHandler create(final CommentStream delegate) {
        return new CommentDeleteDelegate(delegate);
    }

    @Override
    public void handle(final Context context, final int id, final Object content, final ViewObject viewObject) {
        // Content that is not a Comment throws ClassCastException before the stream is reached.
        delegate.handleDelete(context, id, (Comment) content, viewObject);
    }
}
