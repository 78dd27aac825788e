package com.bravero.transmit;

import e.c.n;

/**
 * Wraps a task so its observable is built only when call() runs.
 */
final class TransmitCallable implements n {

    private final TransmitTask task;

    private TransmitCallable(TransmitTask task) {
        this.task = task;
    }

    public static n create(TransmitTask task) {
        return new TransmitCallable(task);
    }

    @Override
    public Object call() {
        return TransmitQueue.toObservable(task);
    }
}
