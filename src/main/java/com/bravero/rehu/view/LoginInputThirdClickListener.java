package com.bravero.rehu.view;

import android.view.View;

/**
 * Forwards each click, with its view, to lambda$new$2$LoginInputLayout on the layout given to
 * create().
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
        layout.lambda$new$2$LoginInputLayout(view);
    }
}
