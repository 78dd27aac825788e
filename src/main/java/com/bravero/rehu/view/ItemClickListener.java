/*
 * Click listener for one action-sheet option row. It dismisses the dialog first, which also fires
 * the dialog's DismissListener, and only then runs the option's callback, skipping it when that
 * callback is null.
 */
package com.bravero.rehu.view;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private final ActionSheetDialog dialog;
    private final ActionSheetDialog.Option option;

    private ItemClickListener(ActionSheetDialog dialog, ActionSheetDialog.Option option) {
        this.dialog = dialog;
        this.option = option;
    }

    public static View.OnClickListener create(ActionSheetDialog dialog, ActionSheetDialog.Option option) {
        return new ItemClickListener(dialog, option);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (option.getCallback() != null) {
            option.getCallback().onClick();
        }
    }
}
