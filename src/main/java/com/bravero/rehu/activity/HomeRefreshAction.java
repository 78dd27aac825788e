package com.bravero.rehu.activity;

import android.content.Intent;

/**
 * Callback holding the intent captured at creation. It hands that intent to
 * HomeActivity.handleIntent when called.
 */
final class HomeRefreshAction implements e.c.b_2 {
    private final HomeActivity activity;
    private final Intent intent;

    private HomeRefreshAction(HomeActivity activity, Intent newIntent) {
        this.activity = activity;
        intent = newIntent;
    }

    public static e.c.b_2 create(HomeActivity activity, Intent intent) {
        return new HomeRefreshAction(activity, intent);
    }

    @Override
    public void call() {
        HomeActivity.handleIntent(activity, intent);
    }
}
