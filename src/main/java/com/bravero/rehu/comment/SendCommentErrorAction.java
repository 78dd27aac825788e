/*
 * Error callback that hands a failed send to SendCommentActivity.onSendError for the captured
 * activity.
 */
package com.bravero.rehu.comment;

final class SendCommentErrorAction implements rx.functions.Action1 {
    private final SendCommentActivity activity;

    private SendCommentErrorAction(final SendCommentActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(final SendCommentActivity activity) {
        return new SendCommentErrorAction(activity);
    }

    @Override
    public void call(final Object o) {
        // Anything other than a Throwable throws ClassCastException here.
        SendCommentActivity.onSendError(activity, (Throwable) o);
    }
}
