package com.bravero.rehu.activity;

import android.view.View;

/**
 * Sends clicks to access$3700. It is separate from the submit and close listeners, and each has
 * its own target.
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
        FeedbackActivity.access$3700(this.f$0, view);
    }
}
