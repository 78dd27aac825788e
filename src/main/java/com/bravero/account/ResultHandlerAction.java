/*
 * Success callback for the logout request: it passes the captured subject to completeLogout, which
 * ignores the server Result, clears the user, notifies listeners and emits a new errno 0 result.
 */
package com.bravero.account;

import com.bravero.account.user.Result;

import rx.functions.Action1;
import rx.subjects.Subject;

final class ResultHandlerAction implements Action1 {
    private final Subject subscriber;

    private ResultHandlerAction(Subject subscriber) {
        this.subscriber = subscriber;
    }

    public static Action1 create(Subject subscriber) {
        return new ResultHandlerAction(subscriber);
    }

    @Override
    public void call(Object value) {
        Result result = (Result) value;
        AccountManager.completeLogout(subscriber, result);
    }
}
