/*
 * Adapter action handler registered under the more-text id; CommentStream.handleClick maps that id
 * to freezing the live player and opening the reply screen for the comment.
 */
package com.bravero.rehu.comment;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.ActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

final class CommentMoreDelegate implements ActionHandler {
    private final CommentStream delegate;

    private CommentMoreDelegate(final CommentStream delegate) {
        this.delegate = delegate;
    }

    public static ActionHandler create(final CommentStream delegate) {
        return new CommentMoreDelegate(delegate);
    }


    @Override
    public void handle(final Context context, final int id, final Object content, final ViewObject viewObject) {
        // Content that is not a Comment throws ClassCastException before the stream is reached.
        delegate.handleClick(context, id, (Comment) content, viewObject);
    }
}
