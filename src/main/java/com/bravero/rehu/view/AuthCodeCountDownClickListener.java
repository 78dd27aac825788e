package com.bravero.rehu.view;

import android.view.View;

/**
 * The clear button's listener: each click empties the input of the layout given to create().
 */
final class AuthCodeCountDownClickListener implements View.OnClickListener {
    private final AuthCodeCountDownLayout layout;

    private AuthCodeCountDownClickListener(final AuthCodeCountDownLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(final AuthCodeCountDownLayout layout) {
        return new AuthCodeCountDownClickListener(layout);
    }

    @Override
    public void onClick(final View view) {
        layout.inputEditText.setText("");
    }
}
