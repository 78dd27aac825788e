package com.bravero.rehu.comment;

/**
 * Shared stateless error action; the argument must be a Throwable.
 */
final class ThrowableLogAction implements e.c.c_2 {
    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
