package com.bravero.download;

/**
 * Gate for restart's delayed tick. It is true only when every chunk reports finished.
 */
final class CompletionCheck implements e.c.o {

    private final HttpDownloadTask task;

    private CompletionCheck(HttpDownloadTask task) {
        this.task = task;
    }

    public static e.c.o create(HttpDownloadTask task) {
        return new CompletionCheck(task);
    }

    @Override
    public Object call(Object o) {
        return task.allChunksDone((Long) o);
    }
}
