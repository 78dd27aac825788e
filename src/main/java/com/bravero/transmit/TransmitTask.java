/*
 * Base for a transfer that moves from WAITING through TRANSMITTING to SUCCESSFUL, FAILED or,
 * through CANCELLING, CANCELED. setState enforces which moves are allowed and reports each applied
 * change to listeners on the Android main thread. Subclasses implement run and share the url,
 * path, byte counters and interceptor lists; TransmitQueue sets the queue and the subscription
 * when it accepts a task.
 */
package com.bravero.transmit;

import android.text.TextUtils;

import okhttp3.Interceptor;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public abstract class TransmitTask {

    private TransmitQueue queue;
    private AtomicReference<State> state;
    protected String url;
    protected String path;
    protected AtomicLong bytesTotal;
    protected AtomicLong bytesDone;
    protected List<Listener> listeners;
    /**
     * DownloadChunk adds this list to its client as application interceptors and pendingChunks as
     * network interceptors.
     */
    protected List<Interceptor> completedChunks;
    protected List<Interceptor> pendingChunks;
    /**
     * Set by TransmitQueue.submit.
     */
    protected Subscription subscription;

    protected TransmitTask(String url, String path, Listener listener) {
        state = new AtomicReference<>();
        bytesTotal = new AtomicLong(0);
        bytesDone = new AtomicLong(0);
        // Copy-on-write lists, so listeners and interceptors can be added while another thread
        // iterates them.
        listeners = new CopyOnWriteArrayList<>();
        completedChunks = new CopyOnWriteArrayList<>();
        pendingChunks = new CopyOnWriteArrayList<>();
        subscription = null;

        this.url = url;
        this.path = path;

        // A new task starts WAITING; a null listener is skipped.
        state.set(State.WAITING);
        addListener(listener);
    }

    protected void setQueue(TransmitQueue queue) {
        this.queue = queue;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    protected void setState(State state) {

        // SUCCESSFUL and FAILED apply only from WAITING or TRANSMITTING, so the first terminal
        // state wins: a FAILED task ignores a later SUCCESSFUL.
        if ((state == State.SUCCESSFUL || state == State.FAILED) && !getState().isActive()) { return; }
        // CANCELED applies only from CANCELLING.
        if ((state == State.CANCELED && !getState().isCancelling())) { return; }
        // TRANSMITTING applies only from WAITING, while WAITING and CANCELLING are always applied.
        if ((state == State.TRANSMITTING && getState() != State.WAITING)) { return; }

        this.state.set(state);
        // Every applied request notifies listeners, even one that repeats the current state, such
        // as WAITING set twice.
        notifyState(state);
    }

    public State getState() {
        return state.get();
    }

    public void addListener(Listener listener) {
        // A null listener and one already registered, compared by equals, are ignored.
        if (listener == null || listeners.contains(listener)) { return; }

        listeners.add(listener);
    }

    protected void notifyState(State state) {
        // Each change is posted to a new worker on the Android main thread, so listeners run there
        // and not on the download threads.
        rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(TransmitStateAction.create(this, state));
    }

    void dispatchState(State state) {
        // Iterates a snapshot, so a listener added during a callback is not called for this state.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(state, this);
        }
    }

    protected abstract void run();

    @Override
    public boolean equals(Object obj) {
        // Equal when this is an instance of obj's class and both tasks have the same non-empty url
        // and path; TransmitQueue.enqueue uses this to reject duplicates.
        if (obj == null) { return false; }

        TransmitTask another = (TransmitTask) obj;

        return obj.getClass().isInstance(this) &&
                !TextUtils.isEmpty(url) &&
                !TextUtils.isEmpty(another.url) &&
                !TextUtils.isEmpty(path) &&
                !TextUtils.isEmpty(another.path) &&
                url.equals(another.url) &&
                path.equals(another.path);
    }

    /**
     * 监听传输任务的变化
     */
    public interface Listener {
        void onStateChanged(TransmitTask.State state, TransmitTask task);
    }

    /**
     * 表示任务的状态
     */
    public enum State {
        WAITING,
        /** 正传输中的状态，此状态下不能被入列 */
        TRANSMITTING,
        SUCCESSFUL,
        FAILED,
        CANCELLING,
        CANCELED;

        public boolean isActive() {
            // WAITING and TRANSMITTING count as active; setState and the queue's pruning both
            // depend on this split.
            return this == TRANSMITTING || this == WAITING;
        }

        public boolean isCancelling() {
            return this == CANCELLING;
        }
    }
}
