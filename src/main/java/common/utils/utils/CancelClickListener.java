/*
 * Click handler for the play-confirmation dialog's cancel button. It runs the caller's callback,
 * then clears the shared flag so that the next request asks again.
 */
package common.utils.utils;

import android.view.View;

import rx.functions.Action0;

final class CancelClickListener implements View.OnClickListener {

    private final Action0 callback;

    private CancelClickListener(Action0 callback) {
        this.callback = callback;
    }

    public static View.OnClickListener create(Action0 callback) {
        return new CancelClickListener(callback);
    }

    @Override
    public void onClick(View v) {
        callback.call();
        ContinuePlayDialogUtils.continuePlayed = false;
    }
}
