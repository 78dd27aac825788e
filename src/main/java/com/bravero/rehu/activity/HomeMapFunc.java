package com.bravero.rehu.activity;

final class HomeMapFunc implements e.c.o {
    private static final HomeMapFunc INSTANCE = new HomeMapFunc();

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object param) {
        // The argument must be an e.h.b_2, otherwise ClassCastException.
        return HomeActivity.handleMap((e.h.b_2)param);
    }

    private HomeMapFunc() {
    }
}
