package com.bravero.transmit;

/**
 * Prints what went wrong while a queued task ran, so the failure does not reach the caller's
 * thread as an unhandled error. Stateless shared instance.
 */
final class QueueErrorAction implements rx.functions.Action1<Throwable> {

    private static final QueueErrorAction INSTANCE = new QueueErrorAction();

    private QueueErrorAction() {
    }

    public static rx.functions.Action1<Throwable> create() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
