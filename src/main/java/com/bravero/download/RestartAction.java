/*
 * Runs HttpDownloadTask.restart when the chunk pipeline subscription is unsubscribed, through
 * doOnUnsubscribe in run.
 */
package com.bravero.download;

final class RestartAction implements rx.functions.Action0 {

    private final HttpDownloadTask task;

    private RestartAction(HttpDownloadTask task) {
        this.task = task;
    }

    public static rx.functions.Action0 create(HttpDownloadTask task) {
        return new RestartAction(task);
    }

    @Override
    public void call() {
        task.restart();
    }
}
