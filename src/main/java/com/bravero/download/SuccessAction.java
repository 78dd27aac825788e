/*
 * Calls HttpDownloadTask.onSuccess when the chunk pipeline completes, which merges the slices if
 * the task is still active.
 */
package com.bravero.download;

final class SuccessAction implements rx.functions.Action0 {

    private final HttpDownloadTask task;

    private SuccessAction(HttpDownloadTask task) {
        this.task = task;
    }

    public static rx.functions.Action0 create(HttpDownloadTask task) {
        return new SuccessAction(task);
    }

    @Override
    public void call() {
        task.onSuccess();
    }
}
