package com.bravero.rehu.view;

import android.view.View;

/**
 * The row's listener: each click moves the focus to the input of the layout given to create().
 */
final class LoginInputThirdClickListener implements View.OnClickListener {
    private final LoginInputLayout layout;

    private LoginInputThirdClickListener(final LoginInputLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(final LoginInputLayout layout) {
        return new LoginInputThirdClickListener(layout);
    }

    @Override
    public void onClick(final View view) {
        layout.inputEditText.requestFocus();
    }
}
