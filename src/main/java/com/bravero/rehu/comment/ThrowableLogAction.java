/*
 * Single shared Rx action that casts its argument to Throwable and prints the stack trace; any
 * other argument type fails the cast.
 */
package com.bravero.rehu.comment;

final class ThrowableLogAction implements rx.functions.Action1 {
    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
