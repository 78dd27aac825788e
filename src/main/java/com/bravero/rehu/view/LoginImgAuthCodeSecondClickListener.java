package com.bravero.rehu.view;

import android.view.View;

/**
 * The row's listener: each click moves the focus to the input of the layout given to create().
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
        layout.inputEditText.requestFocus();
    }
}
