/*
 * Click listener that holds one WatchHistoryLocalActivity and passes it, with the clicked view, to
 * a static handler on that class rather than to an instance method.
 */
package com.bravero.rehu.activity;

import android.view.View;

/**
 * Separate from WatchHistoryLocalClickListener on the same activity; clicks here go to handleDeleteAll
 * instead.
 */
final class WatchHistoryLocalActionClickListener implements View.OnClickListener {
    private final WatchHistoryLocalActivity f$0;

    private WatchHistoryLocalActionClickListener(WatchHistoryLocalActivity watchHistoryLocalActivity) {
        this.f$0 = watchHistoryLocalActivity;
    }

    /**
     * A new listener is built per call, each bound to the given activity.
     */
    public static View.OnClickListener create(WatchHistoryLocalActivity watchHistoryLocalActivity) {
        return new WatchHistoryLocalActionClickListener(watchHistoryLocalActivity);
    }

    @Override
    public void onClick(View view) {
        WatchHistoryLocalActivity.handleDeleteAll(this.f$0, view);
    }
}
