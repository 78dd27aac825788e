package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that forwards every click, with its view, to
 * NicknameEditActivity.onNavigationClick for the bound activity instance.
 */
final class NicknameEditCancelClickListener implements View.OnClickListener {
    private final NicknameEditActivity activity;

    private NicknameEditCancelClickListener(NicknameEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NicknameEditActivity activity) {
        return new NicknameEditCancelClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        NicknameEditActivity.onNavigationClick(activity, v);
    }
}
