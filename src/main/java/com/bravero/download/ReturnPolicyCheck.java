/*
 * Wraps the static FileExistsPolicy.applyReturnPolicy as an Rx Func1, so the return check can be
 * used as a step of a task's stream.
 */
package com.bravero.download;

/**
 * Check of FileExistsPolicy.RETURN_IF_FILE_EXIST: true when run() should stop without downloading.
 */
final class ReturnPolicyCheck implements rx.functions.Func1<HttpDownloadTask, Boolean> {

    private static final ReturnPolicyCheck INSTANCE = new ReturnPolicyCheck();

    private ReturnPolicyCheck() {
    }

    public static rx.functions.Func1<HttpDownloadTask, Boolean> create() {
        return INSTANCE;
    }

    @Override
    public Boolean call(HttpDownloadTask task) {
        // The answer comes wholly from the static policy check, and this wrapper adds nothing to
        // it.
        return HttpDownloadTask.FileExistsPolicy.applyReturnPolicy(task);
    }
}
