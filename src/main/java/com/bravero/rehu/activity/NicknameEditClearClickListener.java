package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that forwards every click, with its view, to
 * NicknameEditActivity.onClearClick for the bound activity instance.
 */
final class NicknameEditClearClickListener implements View.OnClickListener {
    private final NicknameEditActivity activity;

    private NicknameEditClearClickListener(NicknameEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NicknameEditActivity activity) {
        return new NicknameEditClearClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        NicknameEditActivity.onClearClick(activity, v);
    }
}
