/*
 * Stateless singleton RxJava error action that casts its argument to Throwable and prints the
 * stack trace; a non-Throwable argument throws ClassCastException.
 */
package com.bravero.rehu.list_components.feeds_list_item.view_object;

import rx.functions.Action1;

final class ErrorPrintCallback implements Action1 {
    private static final ErrorPrintCallback INSTANCE = new ErrorPrintCallback();

    private ErrorPrintCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
