package com.bravero.rehu.activity;

final class HomeSuccessAction implements e.c.c_2 {
    private final HomeActivity activity;

    private HomeSuccessAction(HomeActivity activity) {
        this.activity = activity;
    }

    public static e.c.c_2 create(HomeActivity activity) {
        return new HomeSuccessAction(activity);
    }

    @Override
    public void call(final Object param) {
        // The cast to Void means only null is a valid parameter here.
        HomeActivity.handleSuccess(activity, (Void)param);
    }
}
