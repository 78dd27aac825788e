/*
 * Feeds each chunk built from a slice into HttpDownloadTask.addChunk, which records it and emits
 * it to the download pipeline while the task is active.
 */
package com.bravero.download;

final class ChunkAddAction implements rx.functions.Action1 {

    private final HttpDownloadTask task;

    private ChunkAddAction(HttpDownloadTask task) {
        this.task = task;
    }

    public static rx.functions.Action1 create(HttpDownloadTask task) {
        return new ChunkAddAction(task);
    }

    @Override
    public void call(Object o) {
        task.addChunk((DownloadChunk) o);
    }
}
