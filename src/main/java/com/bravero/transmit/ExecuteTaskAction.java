package com.bravero.transmit;

/**
 * Runs each task the queue hands on, on the queue's worker thread. Stateless shared instance.
 */
final class ExecuteTaskAction implements rx.functions.Action1<TransmitTask> {

    private static final ExecuteTaskAction INSTANCE = new ExecuteTaskAction();

    private ExecuteTaskAction() {
    }

    public static rx.functions.Action1<TransmitTask> create() {
        return INSTANCE;
    }

    @Override
    public void call(TransmitTask task) {
        task.run();
    }
}
