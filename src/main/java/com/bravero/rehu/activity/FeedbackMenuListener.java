package com.bravero.rehu.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Toolbar menu clicks submit the feedback (submitFeedback); the click is reported as not
 * consumed.
 */
final class FeedbackMenuListener implements Toolbar.OnMenuItemClickListener {
    private final FeedbackActivity f$0;

    private FeedbackMenuListener(FeedbackActivity feedbackActivity) {
        this.f$0 = feedbackActivity;
    }

    public static Toolbar.OnMenuItemClickListener lambdaFactory$(FeedbackActivity feedbackActivity) {
        return new FeedbackMenuListener(feedbackActivity);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.f$0.submitFeedback();
        return false;
    }
}
