package com.bravero.rehu.view;

import android.view.View;

/**
 * The row's listener: each click moves the focus to the input of the layout given to create().
 */
final class AuthCodeCountDownThirdClickListener implements View.OnClickListener {
    private final AuthCodeCountDownLayout layout;

    private AuthCodeCountDownThirdClickListener(final AuthCodeCountDownLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(final AuthCodeCountDownLayout layout) {
        return new AuthCodeCountDownThirdClickListener(layout);
    }

    @Override
    public void onClick(final View view) {
        layout.inputEditText.requestFocus();
    }
}
