/*
 * Routes an error that reaches doOnError in the chunk pipeline to HttpDownloadTask.handleError,
 * which requests the FAILED state.
 */
package com.bravero.download;

final class ErrorAction implements rx.functions.Action1 {

    private final HttpDownloadTask task;

    private ErrorAction(HttpDownloadTask task) {
        this.task = task;
    }

    public static rx.functions.Action1 create(HttpDownloadTask task) {
        return new ErrorAction(task);
    }

    @Override
    public void call(Object o) {
        task.handleError((Throwable) o);
    }
}
