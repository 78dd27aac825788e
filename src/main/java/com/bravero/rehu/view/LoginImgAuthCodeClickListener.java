package com.bravero.rehu.view;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to lambda$new$0$LoginImgAuthCodeLayout on the layout
 * given to create().
 */
final class LoginImgAuthCodeClickListener implements View.OnClickListener {
    private final LoginImgAuthCodeLayout layout;

    private LoginImgAuthCodeClickListener(final LoginImgAuthCodeLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(final LoginImgAuthCodeLayout layout) {
        return new LoginImgAuthCodeClickListener(layout);
    }

    @Override
    public void onClick(final View view) {
        layout.lambda$new$0$LoginImgAuthCodeLayout(view);
    }
}
