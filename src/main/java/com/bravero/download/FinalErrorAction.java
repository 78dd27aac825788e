package com.bravero.download;

/**
 * Error callback of the request subscription, with the same FAILED handling as ErrorAction.
 */
final class FinalErrorAction implements e.c.c_2 {

    private final HttpDownloadTask task;

    private FinalErrorAction(HttpDownloadTask task) {
        this.task = task;
    }

    public static e.c.c_2 create(HttpDownloadTask task) {
        return new FinalErrorAction(task);
    }

    @Override
    public void call(Object o) {
        task.handleError((Throwable) o);
    }
}
