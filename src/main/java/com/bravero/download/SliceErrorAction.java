package com.bravero.download;

/**
 * Error callback of the slice stream in run(). The error is only printed; the chunk stream then
 * never completes, and the task is left to be cancelled.
 */
final class SliceErrorAction implements rx.functions.Action1 {

    private static final SliceErrorAction INSTANCE = new SliceErrorAction();

    private SliceErrorAction() {
    }

    public static rx.functions.Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
