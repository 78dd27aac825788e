package com.bravero.rehu.activity;

import android.view.View;

/**
 * Click listener that forwards every click, with its view, to MsgAuthCodeActivity.navigateBack
 * for the bound activity.
 */
final class MsgAuthCodeClickListener implements View.OnClickListener {
    private final MsgAuthCodeActivity activity;

    private MsgAuthCodeClickListener(MsgAuthCodeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MsgAuthCodeActivity activity) {
        return new MsgAuthCodeClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        MsgAuthCodeActivity.navigateBack(activity, v);
    }
}
