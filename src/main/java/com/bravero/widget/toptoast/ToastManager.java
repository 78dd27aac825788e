package com.bravero.widget.toptoast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Lets one top toast show at a time. A toast asks to show with its callback; the manager tells it
 * when to show, keeps it up for its duration (counted from when it has finished showing) and then
 * tells it to dismiss. A toast asking while another shows waits as the next one, replacing any
 * earlier waiting toast. Runs on the main thread.
 */
final class ToastManager {

    /**
     * How a toast hears that it may show, and that it must go away (with the reason).
     */
    interface ToastManagerCallback {
        void onShown();

        void onDismissed(int event);
    }

    /**
     * Durations below 1: 0 (long) keeps a toast up for 2750 ms, anything else below 1 (short) for
     * 1500 ms. Positive durations are milliseconds.
     */
    private static final int LONG_DURATION_MS = 2750;
    private static final int SHORT_DURATION_MS = 1500;

    /**
     * Dismiss event: the toast's time ran out.
     */
    private static final int DISMISS_EVENT_TIMEOUT = 2;

    /**
     * Dismiss event: another toast took its place.
     */
    private static final int DISMISS_EVENT_CONSECUTIVE = 4;

    private static final int MSG_TIMEOUT = 0;

    private static ToastManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_TIMEOUT) {
                handleTimeout((Record) message.obj);
                return true;
            }
            return false;
        }
    });

    private Record current;
    private Record next;

    static ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    /**
     * The toast, or the one it replaces as next, shows once the current one has gone. A toast
     * already showing only gets its duration renewed.
     */
    void show(int duration, ToastManagerCallback callback) {
        if (isCurrent(callback)) {
            current.duration = duration;
            handler.removeCallbacksAndMessages(current);
            scheduleTimeout(current);
            return;
        }
        if (isNext(callback)) {
            next.duration = duration;
        } else {
            next = new Record(duration, callback);
        }
        if (current != null) {
            current.callback.onDismissed(DISMISS_EVENT_CONSECUTIVE);
        } else {
            showNext();
        }
    }

    void dismiss(ToastManagerCallback callback, int event) {
        if (isCurrent(callback)) {
            current.callback.onDismissed(event);
        } else if (isNext(callback)) {
            next.callback.onDismissed(event);
        }
    }

    /**
     * The toast has gone: the next one, if any, shows.
     */
    void onDismissed(ToastManagerCallback callback) {
        if (isCurrent(callback)) {
            handler.removeCallbacksAndMessages(current);
            current = null;
            if (next != null) {
                showNext();
            }
        } else if (isNext(callback)) {
            next = null;
        }
    }

    /**
     * The toast has finished its show animation: its time starts.
     */
    void onShown(ToastManagerCallback callback) {
        if (isCurrent(callback)) {
            scheduleTimeout(current);
        }
    }

    boolean isShowing(ToastManagerCallback callback) {
        return isCurrent(callback);
    }

    private void showNext() {
        if (next != null) {
            current = next;
            next = null;
            current.callback.onShown();
        }
    }

    private boolean isCurrent(ToastManagerCallback callback) {
        return current != null && current.callback == callback;
    }

    private boolean isNext(ToastManagerCallback callback) {
        return next != null && next.callback == callback;
    }

    private void scheduleTimeout(Record record) {
        int millis = record.duration > 0 ? record.duration
                : record.duration == 0 ? LONG_DURATION_MS : SHORT_DURATION_MS;
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), millis);
    }

    private void handleTimeout(Record record) {
        if (current == record || next == record) {
            record.callback.onDismissed(DISMISS_EVENT_TIMEOUT);
        }
    }

    /**
     * One toast's request.
     */
    private static final class Record {
        private final ToastManagerCallback callback;
        private int duration;

        Record(int duration, ToastManagerCallback callback) {
            this.duration = duration;
            this.callback = callback;
        }
    }
}
