/*
 * Shared error callback for the like request that prints the failure's stack trace and shows
 * nothing to the user.
 */
package com.bravero.rehu.comment;

final class ErrorPrintAction implements rx.functions.Action1 {
    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object o) {
        ((Throwable) o).printStackTrace();
    }
}
