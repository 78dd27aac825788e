package com.bravero.download;

/**
 * Error callback of restart's delayed cancel. The error is only printed.
 */
final class CancelErrorAction implements rx.functions.Action1 {

    private static final CancelErrorAction INSTANCE = new CancelErrorAction();

    private CancelErrorAction() {
    }

    public static rx.functions.Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
