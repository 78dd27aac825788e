package com.bravero.rehu.view;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to lambda$new$1$LoginImgAuthCodeLayout on the layout
 * given to create().
 */
final class LoginImgAuthCodeSecondClickListener implements View.OnClickListener {
    private final LoginImgAuthCodeLayout layout;

    private LoginImgAuthCodeSecondClickListener(final LoginImgAuthCodeLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(final LoginImgAuthCodeLayout layout) {
        return new LoginImgAuthCodeSecondClickListener(layout);
    }

    @Override
    public void onClick(final View view) {
        layout.lambda$new$1$LoginImgAuthCodeLayout(view);
    }
}
