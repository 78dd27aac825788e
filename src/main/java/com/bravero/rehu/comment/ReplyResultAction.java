/*
 * Lets a subscription reach a static handler on CommentReplyActivity without holding an activity,
 * so one stateless instance serves every caller; a value that is not a ModelBase fails the cast.
 */
package com.bravero.rehu.comment;

import common.utils.model.ModelBase;

/**
 * Shared stateless action that passes a ModelBase result to CommentReplyActivity.onReportResult.
 */
final class ReplyResultAction implements rx.functions.Action1 {
    private static final ReplyResultAction INSTANCE = new ReplyResultAction();

    private ReplyResultAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        CommentReplyActivity.onReportResult((ModelBase) obj);
    }
}
