package com.bravero.rehu.comment;

/**
 * Shared stateless error action. Its argument must be a Throwable.
 */
final class PrintStackTraceAction implements e.c.c_2 {
    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
