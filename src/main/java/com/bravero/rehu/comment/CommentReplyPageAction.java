/*
 * RxJava result action created for each delete request. It stores the activity, the row position
 * and the row's view object. When the request emits, it passes those, together with the ModelBase
 * result, to activity.onDeleteResult.
 */
package com.bravero.rehu.comment;

import common.utils.model.ModelBase;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

/**
 * 请求结果回调
 */
final class CommentReplyPageAction implements rx.functions.Action1 {
    private final CommentReplyActivity activity;
    private final int position;
    /**
     * Kept together with the position. Both are the values from when the action was created and
     * reach onDeleteResult unchanged.
     */
    private final ViewObject viewObject;

    private CommentReplyPageAction(CommentReplyActivity activity, int position, ViewObject viewObject) {
        this.activity = activity;
        this.position = position;
        this.viewObject = viewObject;
    }

    public static rx.functions.Action1 create(CommentReplyActivity activity, int position, ViewObject viewObject) {
        return new CommentReplyPageAction(activity, position, viewObject);
    }

    @Override
    public void call(Object o) {
        // A non-ModelBase result throws ClassCastException before onDeleteResult runs.
        activity.onDeleteResult(position, viewObject, (ModelBase) o);
    }
}
