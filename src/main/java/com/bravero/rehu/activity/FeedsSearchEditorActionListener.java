/*
 * Editor action listener bound to one FeedsSearchActivity. Each action's view, action id and key
 * event go to the static FeedsSearchActivity.handleEditorAction, and its result is returned, which
 * tells the TextView whether the action was consumed.
 */
package com.bravero.rehu.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class FeedsSearchEditorActionListener implements TextView.OnEditorActionListener {
    private final FeedsSearchActivity activity;

    private FeedsSearchEditorActionListener(FeedsSearchActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(FeedsSearchActivity activity) {
        return new FeedsSearchEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        return FeedsSearchActivity.handleEditorAction(activity, v, actionId, event);
    }
}
