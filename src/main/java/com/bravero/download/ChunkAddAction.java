package com.bravero.download;

/**
 * Per-item callback of the slice stream. It hands each chunk to addChunk.
 */
final class ChunkAddAction implements e.c.c_2 {

    private final HttpDownloadTask task;

    private ChunkAddAction(HttpDownloadTask task) {
        this.task = task;
    }

    public static e.c.c_2 create(HttpDownloadTask task) {
        return new ChunkAddAction(task);
    }

    @Override
    public void call(Object o) {
        task.addChunk((DownloadChunk) o);
    }
}
