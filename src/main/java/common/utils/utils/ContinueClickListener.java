/*
 * Click handler for the play-confirmation dialog's continue button. It runs the caller's callback,
 * then sets the shared flag so that later requests skip the dialog and continue directly.
 */
package common.utils.utils;

import android.view.View;

import rx.functions.Action0;

final class ContinueClickListener implements View.OnClickListener {

    private final Action0 callback;

    private ContinueClickListener(Action0 callback) {
        this.callback = callback;
    }

    public static View.OnClickListener create(Action0 callback) {
        return new ContinueClickListener(callback);
    }

    @Override
    public void onClick(View v) {
        callback.call();
        ContinuePlayDialogUtils.continuePlayed = true;
    }
}
