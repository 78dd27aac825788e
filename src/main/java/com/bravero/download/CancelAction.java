package com.bravero.download;

/**
 * Calls cancelAll with the tick value from restart's delayed timer.
 */
final class CancelAction implements e.c.c_2 {

    private final HttpDownloadTask task;

    private CancelAction(HttpDownloadTask task) {
        this.task = task;
    }

    public static e.c.c_2 create(HttpDownloadTask task) {
        return new CancelAction(task);
    }

    @Override
    public void call(Object o) {
        task.cancelAll((Long) o);
    }
}
