/*
 * Shared stateless error callback that casts the emitted value to Throwable and prints its stack
 * trace; StatsReporter.postLog uses it when a log upload fails.
 */
package common.utils.utils.stats;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
