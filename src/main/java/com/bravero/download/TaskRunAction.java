/*
 * Completes the given subject when the slice stream finishes, so the chunk pipeline in
 * HttpDownloadTask.run can complete after its last chunk.
 */
package com.bravero.download;

final class TaskRunAction implements rx.functions.Action0 {

    private final rx.subjects.Subject subject;

    private TaskRunAction(rx.subjects.Subject subject) {
        this.subject = subject;
    }

    public static rx.functions.Action0 create(rx.subjects.Subject subject) {
        return new TaskRunAction(subject);
    }

    @Override
    public void call() {
        subject.onCompleted();
    }
}
