package com.bravero.rehu.view;

import android.view.View;

/**
 * The clear button's listener: each click empties the input of the given layout.
 */
final class LoginInputClickListener implements View.OnClickListener {
    private final LoginInputLayout layout;

    private LoginInputClickListener(final LoginInputLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(final LoginInputLayout layout) {
        return new LoginInputClickListener(layout);
    }

    @Override
    public void onClick(final View view) {
        layout.inputEditText.setText("");
    }
}
