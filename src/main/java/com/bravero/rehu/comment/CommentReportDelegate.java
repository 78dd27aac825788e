/*
 * Adapter action handler registered under the report-comment id; it forwards to
 * CommentStream.handleReport, which sends the report and shows a toast with the outcome.
 */
package com.bravero.rehu.comment;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.ActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

final class CommentReportDelegate implements ActionHandler {
    private final CommentStream delegate;

    private CommentReportDelegate(final CommentStream delegate) {
        this.delegate = delegate;
    }

    public static ActionHandler create(final CommentStream delegate) {
        return new CommentReportDelegate(delegate);
    }

    @Override
    public void handle(final Context context, final int id, final Object content, final ViewObject viewObject) {
        // The id is passed on, but handleReport does not branch on it.
        delegate.handleReport(context, id, (Comment) content, viewObject);
    }
}
