/*
 * Carries one state value to a task's listeners. notifyState schedules it on the Android main
 * thread, where call hands the captured state to dispatchState. The value is fixed when the action
 * is created, so listeners see each transition even if the task has since moved on.
 */
package com.bravero.transmit;

final class TransmitStateAction implements rx.functions.Action0 {

    private final TransmitTask task;
    private final TransmitTask.State state;

    private TransmitStateAction(TransmitTask task, TransmitTask.State state) {
        this.task = task;
        this.state = state;
    }

    public static rx.functions.Action0 create(TransmitTask task, TransmitTask.State state) {
        return new TransmitStateAction(task, state);
    }

    @Override
    public void call() {
        task.dispatchState(state);
    }
}
