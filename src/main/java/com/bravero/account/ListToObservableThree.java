/*
 * Singleton flatMap step for dispatchShareFailed that turns the listener list into an Observable
 * emitting each listener once, in list order.
 */
package com.bravero.account;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservableThree implements Func1 {
    private static final ListToObservableThree INSTANCE
            = new ListToObservableThree();

    private ListToObservableThree() {
    }
    
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call(Object value) {
        List<AccountManager.AccountListener> listeners = (List<AccountManager.AccountListener>) value;
        // With no listeners registered this completes without emitting, so no callback runs.
        return Observable.from(listeners);
    }
}
