/*
 * Accepts transfer tasks, rejects duplicates of tasks still in progress, and starts each accepted
 * task through an RxJava chain on the queue's single worker thread. enqueue prunes finished tasks
 * from its list, marks the new task WAITING, links it to the queue and submits it. submit defers
 * building the task's observable until subscription on that thread and stores the resulting
 * Subscription on the task. getInstance returns one lazily created shared queue, while newInstance
 * makes independent ones.
 */
package com.bravero.transmit;

import android.text.TextUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TransmitQueue {

    /**
     * Accepted tasks, pruned of inactive ones on each enqueue and guarded by synchronizing on the
     * list.
     */
    private final List<TransmitTask> tasks;
    private ExecutorService executor;

    private TransmitQueue() {
        tasks = new ArrayList<>();
        // One worker thread, so deferred task pipelines start one at a time, in submission order.
        executor = Executors.newFixedThreadPool(1, new QueueThreadFactory());
    }

    public static TransmitQueue newInstance() {
        return new TransmitQueue();
    }

    public static TransmitQueue getInstance() {
        return InstanceHolder.instance;
    }

    public boolean enqueue(final TransmitTask task) {
        // A null task, or one with an empty url or path, is refused.
        if (task == null || !isValid(task)) { return false; }

        synchronized (tasks) {
            Iterator<TransmitTask> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                TransmitTask taskInList = iterator.next();
                // An equal task that is still active or cancelling blocks the new one. A task
                // that has finished is dropped from the list, so an equal one is replaced by it.
                if (taskInList.getState().isActive() || taskInList.getState().isCancelling()) {
                    if (taskInList.equals(task)) {
                        return false;
                    }
                } else {
                    // Removed through the iterator, so the list can change during the scan.
                    iterator.remove();
                }
            }

            // setState always accepts WAITING, so a task that ended earlier can be queued again.
            task.setState(TransmitTask.State.WAITING);
            task.setQueue(this);
            tasks.add(task);
        }

        submit(task);

        return true;
    }

    public TransmitTask.State getState(TransmitTask task) {
        return task.getState();
    }

    private boolean isValid(final TransmitTask task) {
        return !TextUtils.isEmpty(task.url) && !TextUtils.isEmpty(task.path);
    }

    private void submit(TransmitTask task) {
        // defer builds the observable only on subscription, which subscribeOn moves to the queue
        // thread; trampoline keeps the later steps on that same thread.
        task.subscription = rx.Observable.defer(TransmitCallable.create(task))
                .subscribeOn(rx.schedulers.Schedulers.from(executor))
                .observeOn(rx.schedulers.Schedulers.trampoline())
                .doOnNext(ExecuteTaskAction.create())
                .doOnError(QueueErrorAction.create())
                .subscribe();
    }

    static rx.Observable toObservable(final TransmitTask task) {
        return rx.Observable.just(task);
    }

    private static class InstanceHolder {
        /**
         * Holder idiom: the shared queue is created the first time getInstance touches this class,
         * and JVM class initialization makes that happen once even with concurrent callers.
         */
        private static TransmitQueue instance = TransmitQueue.newInstance();
    }

    public final class QueueThreadFactory extends AtomicInteger implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            // Daemon threads, numbered from 1 by the inherited counter.
            Thread thread = new Thread(r, MessageFormat.format("TransmitQueueThread - {0}", incrementAndGet()));
            thread.setDaemon(true);
            return thread;
        }
    }
}
