/*
 * Wraps the static FileExistsPolicy.applyOverwritePolicy as an Rx Func1, so the overwrite check
 * can be used as a step of a task's stream.
 */
package com.bravero.download;

/**
 * Check of FileExistsPolicy.OVERWRITE_IF_FILE_EXIST: true when run() should stop without downloading.
 */
final class OverwritePolicyCheck implements rx.functions.Func1<HttpDownloadTask, Boolean> {

    /**
     * Holds no state, so one shared instance serves every task.
     */
    private static final OverwritePolicyCheck INSTANCE = new OverwritePolicyCheck();

    private OverwritePolicyCheck() {
    }

    public static rx.functions.Func1<HttpDownloadTask, Boolean> create() {
        return INSTANCE;
    }

    @Override
    public Boolean call(HttpDownloadTask task) {
        return HttpDownloadTask.FileExistsPolicy.applyOverwritePolicy(task);
    }
}
