package com.bravero.rehu.activity;

import android.view.View;

/**
 * The toolbar's navigation click: runs the captured activity's back handling, which keeps the
 * draft.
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
        this.f$0.onBackPressed();
    }
}
