/*
 * Rx callback bound to one HomeActivity. It hands each emitted TimeInterval, together with that
 * activity, to the static HomeActivity.exitOnSecondPress. create returns a new instance on every
 * call.
 */
package com.bravero.rehu.activity;

final class HomeResultAction implements rx.functions.Action1 {
    private final HomeActivity activity;

    private HomeResultAction(HomeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(HomeActivity activity) {
        return new HomeResultAction(activity);
    }

    @Override
    public void call(final Object param) {
        // param must be an rx.schedulers.TimeInterval, otherwise ClassCastException before HomeActivity.exitOnSecondPress
        // runs.
        HomeActivity.exitOnSecondPress(activity, (rx.schedulers.TimeInterval)param);
    }
}
