package com.bravero.download;

/**
 * Filter in a chunk's request: the chunk is downloaded only while the task is still active.
 */
final class ChunkActiveCheck implements rx.functions.Func1 {

    private final HttpDownloadTask task;

    private ChunkActiveCheck(HttpDownloadTask task) {
        this.task = task;
    }

    public static rx.functions.Func1 create(HttpDownloadTask task) {
        return new ChunkActiveCheck(task);
    }

    @Override
    public Object call(Object o) {
        return task.isChunkDone((DownloadChunk) o);
    }
}
