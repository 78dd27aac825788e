package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that forwards every click, with its view, to FeedsListActivity.handleClick for
 * the bound activity.
 */
final class FeedsListClickListener implements View.OnClickListener {
    private final FeedsListActivity activity;

    private FeedsListClickListener(FeedsListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FeedsListActivity activity) {
        return new FeedsListClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        FeedsListActivity.handleClick(activity, v);
    }
}
