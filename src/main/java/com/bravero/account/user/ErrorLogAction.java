package com.bravero.account.user;

final class ErrorLogAction implements e.c.c_2<Throwable> {

    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() {

    }

    public static e.c.c_2<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable t) {
        t.printStackTrace();
    }

}
