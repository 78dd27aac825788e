/*
 * Singleton RxJava error handler that prints the stack trace of any error passed to it and does
 * nothing else.
 */
package com.bravero.account.user;

final class ErrorLogAction implements rx.functions.Action1<Throwable> {

    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() {

    }

    public static rx.functions.Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable t) {
        t.printStackTrace();
    }

}
