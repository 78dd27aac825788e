/*
 * Maps each DownloadItem slice to a new DownloadChunk through HttpDownloadTask.createChunk; it is
 * the map step over the slice stream in run.
 */
package com.bravero.download;

final class ChunkFactory implements rx.functions.Func1 {

    private final HttpDownloadTask task;

    private ChunkFactory(HttpDownloadTask task) {
        this.task = task;
    }

    public static rx.functions.Func1 create(HttpDownloadTask task) {
        return new ChunkFactory(task);
    }

    @Override
    public Object call(Object o) {
        return task.createChunk((DownloadItem) o);
    }
}
