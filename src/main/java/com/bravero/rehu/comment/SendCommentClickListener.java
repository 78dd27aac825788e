/*
 * Click listener that forwards taps on its view to SendCommentActivity.onSoftInputLayoutClick with
 * the captured activity and the tapped view.
 */
package com.bravero.rehu.comment;

import android.view.View;

final class SendCommentClickListener implements View.OnClickListener {
    private final SendCommentActivity activity;

    private SendCommentClickListener(final SendCommentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final SendCommentActivity activity) {
        return new SendCommentClickListener(activity);
    }


    @Override
    public void onClick(final View v) {
        // The activity is passed explicitly because the handler is a static method.
        SendCommentActivity.onSoftInputLayoutClick(activity, v);
    }
}
