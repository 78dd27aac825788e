/*
 * Rx callback bound to one HomeActivity. Each emission is cast to Void and passed, with the
 * activity, to HomeActivity.showExitHint.
 */
package com.bravero.rehu.activity;

final class HomeSuccessAction implements rx.functions.Action1 {
    private final HomeActivity activity;

    private HomeSuccessAction(HomeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(HomeActivity activity) {
        return new HomeSuccessAction(activity);
    }

    @Override
    public void call(final Object param) {
        HomeActivity.showExitHint(activity, (Void)param);
    }
}
