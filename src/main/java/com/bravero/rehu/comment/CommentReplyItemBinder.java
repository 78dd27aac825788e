/*
 * Item action handler for the reply list adapter. It casts the item to Comment and passes the
 * context, position, comment and view object to activity.onSupportClicked. Any item that is not a
 * Comment makes the cast throw ClassCastException.
 */
package com.bravero.rehu.comment;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.adapter.ItemActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

/**
 * 评论条目操作回调
 */
final class CommentReplyItemBinder implements ItemActionHandler {
    private final CommentReplyActivity activity;

    private CommentReplyItemBinder(CommentReplyActivity activity) {
        this.activity = activity;
    }

    public static ItemActionHandler create(CommentReplyActivity activity) {
        return new CommentReplyItemBinder(activity);
    }

    @Override
    public void handle(Context context, int position, Object o, ViewObject viewObject) {
        activity.onSupportClicked(context, position, (Comment) o, viewObject);
    }
}
