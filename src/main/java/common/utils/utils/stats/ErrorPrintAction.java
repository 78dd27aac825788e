/*
 * Shared stateless error callback for the buffered stats stream in StatsReporter: it casts the
 * value to Throwable and prints its stack trace.
 */
package common.utils.utils.stats;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {
    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
