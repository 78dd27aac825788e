package com.bravero.download;

/**
 * Third callback given to the slice stream in run(). It forwards to the chunk subject.
 */
final class TaskRunAction implements e.c.b_2 {

    private final e.i.e_2 subject;

    private TaskRunAction(e.i.e_2 subject) {
        this.subject = subject;
    }

    public static e.c.b_2 create(e.i.e_2 subject) {
        return new TaskRunAction(subject);
    }

    @Override
    public void call() {
        subject.a();
    }
}
