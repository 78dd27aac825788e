package com.bravero.rehu.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Toolbar menu clicks go to access$3900; its boolean result tells the toolbar whether the click
 * was consumed.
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
        return FeedbackActivity.access$3900(this.f$0, menuItem);
    }
}
