package common.utils.utils;

import android.view.View;

import e.c.b_2;

final class CancelClickListener implements View.OnClickListener {

    private final b_2 callback;

    private CancelClickListener(b_2 callback) {
        this.callback = callback;
    }

    public static View.OnClickListener create(b_2 callback) {
        return new CancelClickListener(callback);
    }

    /**
     * Clears the remembered choice, so the next request asks again.
     */
    @Override
    public void onClick(View v) {
        callback.call();
        ContinuePlayDialogUtils.continuePlayed = false;
    }
}
