package common.utils.utils;

import android.view.View;

import e.c.b_2;

final class ContinueClickListener implements View.OnClickListener {

    private final b_2 callback;

    private ContinueClickListener(b_2 callback) {
        this.callback = callback;
    }

    public static View.OnClickListener create(b_2 callback) {
        return new ContinueClickListener(callback);
    }

    /**
     * Runs the callback, then remembers the choice so later dialogs are skipped.
     */
    @Override
    public void onClick(View v) {
        callback.call();
        ContinuePlayDialogUtils.continuePlayed = true;
    }
}
