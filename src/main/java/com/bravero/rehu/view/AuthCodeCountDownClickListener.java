package com.bravero.rehu.view;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to lambda$new$0$AuthCodeCountDownLayout on the
 * layout given to create().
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
        layout.lambda$new$0$AuthCodeCountDownLayout(view);
    }
}
