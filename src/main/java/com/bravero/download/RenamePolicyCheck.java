/*
 * Wraps the static FileExistsPolicy.applyRenamePolicy as an Rx Func1, so the rename check can be
 * used as a step of a task's stream.
 */
package com.bravero.download;

/**
 * Check of FileExistsPolicy.RENAME_IF_FILE_EXIST: true when run() should stop without downloading.
 */
final class RenamePolicyCheck implements rx.functions.Func1<HttpDownloadTask, Boolean> {

    private static final RenamePolicyCheck INSTANCE = new RenamePolicyCheck();

    private RenamePolicyCheck() {
    }

    /**
     * Each call returns the one shared instance, which keeps no state.
     */
    public static rx.functions.Func1<HttpDownloadTask, Boolean> create() {
        return INSTANCE;
    }

    @Override
    public Boolean call(HttpDownloadTask task) {
        return HttpDownloadTask.FileExistsPolicy.applyRenamePolicy(task);
    }
}
