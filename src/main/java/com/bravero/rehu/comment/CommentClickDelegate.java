/*
 * Adapter action handler that forwards a click on a Comment row to CommentStream.handleClick,
 * which picks what to do by the action id; CommentStream.init registers it under the row click id.
 */
package com.bravero.rehu.comment;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.ActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

final class CommentClickDelegate implements ActionHandler {
    private final CommentStream delegate;

    private CommentClickDelegate(final CommentStream delegate) {
        this.delegate = delegate;
    }

    public static ActionHandler create(final CommentStream delegate) {
        return new CommentClickDelegate(delegate);
    }

    @Override
    public void handle(final Context context, final int id, final Object content, final ViewObject viewObject) {
        // Content that is not a Comment throws ClassCastException before the stream is reached.
        delegate.handleClick(context, id, (Comment) content, viewObject);
    }
}
