/*
 * Shared Rx error handler that casts its argument to Throwable and prints the stack trace.
 */
package common.utils.stream;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {
    private static final ErrorPrinter instance = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable)o).printStackTrace();
    }
}
