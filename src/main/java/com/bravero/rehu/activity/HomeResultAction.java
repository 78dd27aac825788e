package com.bravero.rehu.activity;

final class HomeResultAction implements e.c.c_2 {
    private final HomeActivity activity;

    private HomeResultAction(HomeActivity activity) {
        this.activity = activity;
    }

    public static e.c.c_2 create(HomeActivity activity) {
        return new HomeResultAction(activity);
    }

    @Override
    public void call(final Object param) {
        // param must be an e.h.b_2, otherwise ClassCastException before HomeActivity.handleResult
        // runs.
        HomeActivity.handleResult(activity, (e.h.b_2)param);
    }
}
