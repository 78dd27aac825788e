/*
 * Adapter action handler that forwards each action it receives to the activity's confirmDelete,
 * passing the context, int argument and view object through and casting the payload to Comment,
 * which throws for another type.
 */
package com.bravero.rehu.comment;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.ActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

final class ReplyItemBinder implements ActionHandler {
    private final CommentReplyActivity activity;

    private ReplyItemBinder(CommentReplyActivity activity) {
        this.activity = activity;
    }

    public static ActionHandler create(CommentReplyActivity activity) {
        return new ReplyItemBinder(activity);
    }

    @Override // com.bravero.common_recyclerview_adapter.registry.ActionHandler
    public void handle(Context context, int i, Object obj, ViewObject viewObject) {
        this.activity.confirmDelete(context, i, (Comment) obj, viewObject);
    }
}
