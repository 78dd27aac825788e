/*
 * Toolbar menu listener whose result is whatever handleMenuItem returns, so that static method
 * decides whether the click counts as consumed.
 */
package com.bravero.rehu.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Hands each toolbar menu click to handleMenuItem on the captured activity.
 */
final class WatchHistoryLocalMenuListener implements Toolbar.OnMenuItemClickListener {
    private final WatchHistoryLocalActivity f$0;

    private WatchHistoryLocalMenuListener(WatchHistoryLocalActivity watchHistoryLocalActivity) {
        this.f$0 = watchHistoryLocalActivity;
    }

    public static Toolbar.OnMenuItemClickListener create(WatchHistoryLocalActivity watchHistoryLocalActivity) {
        return new WatchHistoryLocalMenuListener(watchHistoryLocalActivity);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is passed explicitly because handleMenuItem is static and takes it as its
        // first argument.
        return WatchHistoryLocalActivity.handleMenuItem(this.f$0, menuItem);
    }
}
