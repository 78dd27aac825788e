/*
 * Adapts the task's all-chunks-finished check to an RxJava Func1 filter; restart applies it to
 * each 50 ms interval tick, whose Long value is ignored.
 */
package com.bravero.download;

final class CompletionCheck implements rx.functions.Func1 {

    private final HttpDownloadTask task;

    private CompletionCheck(HttpDownloadTask task) {
        this.task = task;
    }

    public static rx.functions.Func1 create(HttpDownloadTask task) {
        return new CompletionCheck(task);
    }

    @Override
    public Object call(Object o) {
        return task.allChunksDone((Long) o);
    }
}
