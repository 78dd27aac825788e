/*
 * Adapts HttpDownloadTask.cancelAll to an RxJava Action1 that casts the emitted value to Long;
 * restart subscribes it to its completion poll.
 */
package com.bravero.download;

final class CancelAction implements rx.functions.Action1 {

    private final HttpDownloadTask task;

    private CancelAction(HttpDownloadTask task) {
        this.task = task;
    }

    public static rx.functions.Action1 create(HttpDownloadTask task) {
        return new CancelAction(task);
    }

    @Override
    public void call(Object o) {
        task.cancelAll((Long) o);
    }
}
