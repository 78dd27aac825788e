/*
 * Click listener bound to one FeedsListActivity. create builds a new instance on each call, and
 * the clicked view is ignored, so attaching it to any view makes that view trigger onBackPressed
 * on the bound activity.
 */
package com.bravero.rehu.activity;

import android.view.View;

/**
 * The toolbar's navigation click: goes back from the bound activity.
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
        activity.onBackPressed();
    }
}
