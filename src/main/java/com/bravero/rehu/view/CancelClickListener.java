/*
 * Click listener for the action sheet's cancel button; it closes the given dialog through
 * ActionSheetDialog.dismiss, so any DismissListener on that dialog is notified.
 */
package com.bravero.rehu.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final ActionSheetDialog dialog;

    private CancelClickListener(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ActionSheetDialog dialog) {
        return new CancelClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
