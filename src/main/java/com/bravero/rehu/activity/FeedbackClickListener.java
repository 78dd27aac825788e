package com.bravero.rehu.activity;

import android.view.View;

/**
 * Clears the feedback text. It is separate from the contact-clear, menu and close listeners, and
 * each has its own target.
 */
final class FeedbackClickListener implements View.OnClickListener {
    private final FeedbackActivity f$0;

    private FeedbackClickListener(FeedbackActivity feedbackActivity) {
        this.f$0 = feedbackActivity;
    }

    public static View.OnClickListener lambdaFactory$(FeedbackActivity feedbackActivity) {
        return new FeedbackClickListener(feedbackActivity);
    }

    @Override
    public void onClick(View view) {
        this.f$0.contentInput.setText("");
    }
}
