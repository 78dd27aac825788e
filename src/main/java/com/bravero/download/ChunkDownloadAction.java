package com.bravero.download;

/**
 * Downloads the chunk on the thread the request runs on (the task's executor).
 */
final class ChunkDownloadAction implements rx.functions.Action1 {

    private static final ChunkDownloadAction INSTANCE = new ChunkDownloadAction();

    private ChunkDownloadAction() {
    }

    public static rx.functions.Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((DownloadChunk) o).download();
    }
}
