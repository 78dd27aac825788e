package com.bravero.rehu.view;

import android.view.View;

/**
 * Forwards each click, with its view, to lambda$new$0$LoginInputLayout on the given layout.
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
        layout.lambda$new$0$LoginInputLayout(view);
    }
}
