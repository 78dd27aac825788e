/*
 * Success callback that hands each ResultCmt response to SendCommentActivity.onSendResult for the
 * captured activity.
 */
package com.bravero.rehu.comment;

import common.utils.model.news.ResultCmt;

final class SendCommentResultAction implements rx.functions.Action1 {
    private final SendCommentActivity activity;

    private SendCommentResultAction(final SendCommentActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(final SendCommentActivity activity) {
        return new SendCommentResultAction(activity);
    }


    @Override
    public void call(final Object o) {
        // Responses of other types throw ClassCastException before reaching the activity.
        SendCommentActivity.onSendResult(activity, (ResultCmt) o);
    }
}
