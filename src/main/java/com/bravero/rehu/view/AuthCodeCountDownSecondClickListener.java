package com.bravero.rehu.view;

import android.view.View;

/**
 * The countdown button's listener: each click calls requestCode on the layout given to create().
 */
final class AuthCodeCountDownSecondClickListener implements View.OnClickListener {
    private final AuthCodeCountDownLayout layout;

    private AuthCodeCountDownSecondClickListener(final AuthCodeCountDownLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(final AuthCodeCountDownLayout layout) {
        return new AuthCodeCountDownSecondClickListener(layout);
    }

    @Override
    public void onClick(final View view) {
        layout.requestCode();
    }
}
