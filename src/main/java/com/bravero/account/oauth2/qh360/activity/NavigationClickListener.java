/*
 * Forwards every toolbar navigation click to the wrapped activity's onNavigationClick. Because the
 * constructor is private, instances come only from create.
 */
package com.bravero.account.oauth2.qh360.activity;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
    private final Qh360LoginActivity activity;

    private NavigationClickListener(Qh360LoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Qh360LoginActivity activity) {
        return new NavigationClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onNavigationClick(v);
    }
}
