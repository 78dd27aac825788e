package com.bravero.download;

/**
 * Maps each chunk sent into the task's subject to its request observable (buildChunkRequest).
 */
final class ChunkRequestFunction implements rx.functions.Func1 {

    private final HttpDownloadTask task;

    private ChunkRequestFunction(HttpDownloadTask task) {
        this.task = task;
    }

    public static rx.functions.Func1 create(HttpDownloadTask task) {
        return new ChunkRequestFunction(task);
    }

    @Override
    public Object call(Object o) {
        return task.buildChunkRequest((DownloadChunk) o);
    }
}
