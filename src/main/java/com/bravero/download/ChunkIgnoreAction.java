package com.bravero.download;

/**
 * Item callback of the chunk request subscription: finished chunks need no further handling.
 */
final class ChunkIgnoreAction implements rx.functions.Action1 {

    private static final ChunkIgnoreAction INSTANCE = new ChunkIgnoreAction();

    private ChunkIgnoreAction() {
    }

    public static rx.functions.Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        HttpDownloadTask.ignore((DownloadChunk) o);
    }
}
