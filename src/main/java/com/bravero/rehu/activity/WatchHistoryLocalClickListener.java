package com.bravero.rehu.activity;

import android.view.View;

/**
 * Holds the activity for the listener's lifetime and hands each click, with the clicked view, to
 * access$3100.
 */
final class WatchHistoryLocalClickListener implements View.OnClickListener {
    private final WatchHistoryLocalActivity f$0;

    private WatchHistoryLocalClickListener(WatchHistoryLocalActivity watchHistoryLocalActivity) {
        this.f$0 = watchHistoryLocalActivity;
    }

    public static View.OnClickListener lambdaFactory$(WatchHistoryLocalActivity watchHistoryLocalActivity) {
        return new WatchHistoryLocalClickListener(watchHistoryLocalActivity);
    }

    @Override
    public void onClick(View view) {
        WatchHistoryLocalActivity.access$3100(this.f$0, view);
    }
}
