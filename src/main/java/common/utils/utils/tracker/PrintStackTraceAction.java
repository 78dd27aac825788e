/*
 * Shared, stateless RxJava error callback that prints a Throwable's stack trace; FileLogger.log
 * passes it as the error handler, so the cast holds there.
 */
package common.utils.utils.tracker;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1 {

    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
