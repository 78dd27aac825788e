package com.bravero.rehu.activity;

import android.view.View;

/**
 * Routes clicks to access$4000 with the captured activity and the clicked view.
 */
final class FeedbackCloseClickListener implements View.OnClickListener {
    private final FeedbackActivity f$0;

    private FeedbackCloseClickListener(FeedbackActivity feedbackActivity) {
        this.f$0 = feedbackActivity;
    }

    public static View.OnClickListener lambdaFactory$(FeedbackActivity feedbackActivity) {
        return new FeedbackCloseClickListener(feedbackActivity);
    }

    @Override
    public void onClick(View view) {
        FeedbackActivity.access$4000(this.f$0, view);
    }
}
