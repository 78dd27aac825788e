package com.bravero.rehu.activity;

import android.view.View;

/**
 * Clears the contact field of the captured activity (the contact row's clear button).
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
        this.f$0.contactInput.setText("");
    }
}
