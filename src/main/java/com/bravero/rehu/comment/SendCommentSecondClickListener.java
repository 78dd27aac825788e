/*
 * Click listener that routes taps to SendCommentActivity.onCancelClick, passing the captured
 * activity and the tapped view.
 */
package com.bravero.rehu.comment;

import android.view.View;

final class SendCommentSecondClickListener implements View.OnClickListener {
    private final SendCommentActivity activity;

    private SendCommentSecondClickListener(final SendCommentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final SendCommentActivity activity) {
        return new SendCommentSecondClickListener(activity);
    }


    @Override
    public void onClick(final View v) {
        // The activity is passed explicitly because the handler is a static method.
        SendCommentActivity.onCancelClick(activity, v);
    }
}
