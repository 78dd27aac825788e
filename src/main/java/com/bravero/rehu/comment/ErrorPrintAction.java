package com.bravero.rehu.comment;

/**
 * Shared error action. It only prints the stack trace and shows the user nothing.
 */
final class ErrorPrintAction implements e.c.c_2 {
    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object o) {
        ((Throwable) o).printStackTrace();
    }
}
