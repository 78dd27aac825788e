package com.bravero.rehu.activity;

import android.view.View;

/**
 * Routes clicks to access$3800 on the captured activity, passing the clicked view unchanged.
 */
final class FeedbackSubmitClickListener implements View.OnClickListener {
    private final FeedbackActivity f$0;

    private FeedbackSubmitClickListener(FeedbackActivity feedbackActivity) {
        this.f$0 = feedbackActivity;
    }

    public static View.OnClickListener lambdaFactory$(FeedbackActivity feedbackActivity) {
        return new FeedbackSubmitClickListener(feedbackActivity);
    }

    @Override
    public void onClick(View view) {
        FeedbackActivity.access$3800(this.f$0, view);
    }
}
