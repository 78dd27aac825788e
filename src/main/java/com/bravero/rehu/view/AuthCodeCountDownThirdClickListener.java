package com.bravero.rehu.view;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to lambda$new$2$AuthCodeCountDownLayout on the
 * layout given to create().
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
        layout.lambda$new$2$AuthCodeCountDownLayout(view);
    }
}
