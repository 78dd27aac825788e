/*
 * Adapter action handler for deleting a reply; it calls the same CommentStream.handleDelete as the
 * top-level delete, and handleDelete tells the two apart by the action id it receives.
 */
package com.bravero.rehu.comment;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.ActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

final class CommentDeleteSubDelegate implements ActionHandler {
    private final CommentStream delegate;

    private CommentDeleteSubDelegate(final CommentStream delegate) {
        this.delegate = delegate;
    }

    public static ActionHandler create(final CommentStream delegate) {
        return new CommentDeleteSubDelegate(delegate);
    }

    @Override
    public void handle(final Context context, final int id, final Object content, final ViewObject viewObject) {
        // Any id other than the delete-comment id takes handleDelete's reply branch, which edits
        // the parent's sub comment list in place.
        delegate.handleDelete(context, id, (Comment) content, viewObject);
    }
}
