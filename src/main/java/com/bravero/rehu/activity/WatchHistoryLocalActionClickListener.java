package com.bravero.rehu.activity;

import android.view.View;

/**
 * Separate from WatchHistoryLocalClickListener on the same activity; clicks here go to access$3300
 * instead.
 */
final class WatchHistoryLocalActionClickListener implements View.OnClickListener {
    private final WatchHistoryLocalActivity f$0;

    private WatchHistoryLocalActionClickListener(WatchHistoryLocalActivity watchHistoryLocalActivity) {
        this.f$0 = watchHistoryLocalActivity;
    }

    public static View.OnClickListener lambdaFactory$(WatchHistoryLocalActivity watchHistoryLocalActivity) {
        return new WatchHistoryLocalActionClickListener(watchHistoryLocalActivity);
    }

    @Override
    public void onClick(View view) {
        WatchHistoryLocalActivity.access$3300(this.f$0, view);
    }
}
