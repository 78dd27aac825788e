package com.bravero.rehu.view;

import android.view.View;

/**
 * The captcha image's listener: each click loads a new image code (loadAuthCode) into the layout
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
        layout.loadAuthCode();
    }
}
