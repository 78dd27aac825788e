/*
 * Error callback of the chunk pipeline subscriber. It calls the same handleError as ErrorAction,
 * and setState drops the repeated FAILED request.
 */
package com.bravero.download;

final class FinalErrorAction implements rx.functions.Action1 {

    private final HttpDownloadTask task;

    private FinalErrorAction(HttpDownloadTask task) {
        this.task = task;
    }

    public static rx.functions.Action1 create(HttpDownloadTask task) {
        return new FinalErrorAction(task);
    }

    @Override
    public void call(Object o) {
        task.handleError((Throwable) o);
    }
}
