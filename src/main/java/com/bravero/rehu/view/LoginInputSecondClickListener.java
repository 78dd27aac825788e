package com.bravero.rehu.view;

import android.view.View;

/**
 * The show-password button's listener: each click calls togglePasswordVisible on the layout
 * given to create().
 */
final class LoginInputSecondClickListener implements View.OnClickListener {
    private final LoginInputLayout layout;

    private LoginInputSecondClickListener(final LoginInputLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(final LoginInputLayout layout) {
        return new LoginInputSecondClickListener(layout);
    }

    @Override
    public void onClick(final View view) {
        layout.togglePasswordVisible();
    }
}
