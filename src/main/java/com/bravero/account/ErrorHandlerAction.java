/*
 * Error callback for the logout request: it casts the Throwable and passes it, with the captured
 * subject, to failLogout, which still emits an errno 0 result and completes.
 */
package com.bravero.account;

import rx.functions.Action1;
import rx.subjects.Subject;

final class ErrorHandlerAction implements Action1 {
    private final Subject subscriber;

    private ErrorHandlerAction(Subject subscriber) {
        this.subscriber = subscriber;
    }

    public static Action1 create(Subject subscriber) {
        return new ErrorHandlerAction(subscriber);
    }

    @Override
    public void call(Object value) {
        Throwable e = (Throwable) value;
        AccountManager.failLogout(subscriber, e);
    }
}
