package com.bravero.rehu.activity;

import android.content.Intent;

/**
 * Callback holding the intent captured at creation. It hands that intent to
 * HomeActivity.openDeepLink when called.
 */
final class HomeRefreshAction implements rx.functions.Action0 {
    private final HomeActivity activity;
    private final Intent intent;

    private HomeRefreshAction(HomeActivity activity, Intent newIntent) {
        this.activity = activity;
        intent = newIntent;
    }

    public static rx.functions.Action0 create(HomeActivity activity, Intent intent) {
        return new HomeRefreshAction(activity, intent);
    }

    @Override
    public void call() {
        HomeActivity.openDeepLink(activity, intent);
    }
}
