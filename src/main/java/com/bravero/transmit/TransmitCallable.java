/*
 * Factory for Observable.defer in TransmitQueue.submit: it builds the task's one-item observable
 * only at subscription time, which happens on the queue's thread.
 */
package com.bravero.transmit;

import rx.functions.Func0;

final class TransmitCallable implements Func0 {

    private final TransmitTask task;

    private TransmitCallable(TransmitTask task) {
        this.task = task;
    }

    public static Func0 create(TransmitTask task) {
        return new TransmitCallable(task);
    }

    @Override
    public Object call() {
        return TransmitQueue.toObservable(task);
    }
}
