package com.bravero.rehu.activity;

import android.view.View;

/**
 * Holds the activity for the listener's lifetime and hands each click, with the clicked view, to
 * handleClick.
 */
final class WatchHistoryLocalClickListener implements View.OnClickListener {
    private final WatchHistoryLocalActivity f$0;

    private WatchHistoryLocalClickListener(WatchHistoryLocalActivity watchHistoryLocalActivity) {
        this.f$0 = watchHistoryLocalActivity;
    }

    public static View.OnClickListener create(WatchHistoryLocalActivity watchHistoryLocalActivity) {
        return new WatchHistoryLocalClickListener(watchHistoryLocalActivity);
    }

    @Override
    public void onClick(View view) {
        WatchHistoryLocalActivity.handleClick(this.f$0, view);
    }
}
