package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that forwards every click, with its view, to NicknameEditActivity.onSaveClick
 * for the bound activity.
 */
final class NicknameEditSaveClickListener implements View.OnClickListener {
    private final NicknameEditActivity activity;

    private NicknameEditSaveClickListener(NicknameEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NicknameEditActivity activity) {
        return new NicknameEditSaveClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        NicknameEditActivity.onSaveClick(activity, v);
    }
}
