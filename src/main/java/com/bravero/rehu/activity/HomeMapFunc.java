/*
 * Rx mapping function that turns each TimeInterval into the result of
 * HomeActivity.isWithinExitInterval. It keeps no state, so getInstance always returns the same
 * instance.
 */
package com.bravero.rehu.activity;

final class HomeMapFunc implements rx.functions.Func1 {
    private static final HomeMapFunc INSTANCE = new HomeMapFunc();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object param) {
        // The argument must be an rx.schedulers.TimeInterval, otherwise ClassCastException.
        return HomeActivity.isWithinExitInterval((rx.schedulers.TimeInterval)param);
    }

    private HomeMapFunc() {
    }
}
