package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that forwards every click, with its view, to AboutActivity.onClick for the
 * bound activity.
 */
final class AboutActivityClickListener implements View.OnClickListener {
    private final AboutActivity activity;

    private AboutActivityClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AboutActivity activity) {
        return new AboutActivityClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onClick(v);
    }
}
