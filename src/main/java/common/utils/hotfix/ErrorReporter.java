/*
 * Stateless singleton used as the error handler of the per-pair download sequence; it prints the
 * stack trace after that sequence has terminated.
 */
package common.utils.hotfix;

/**
 * Prints errors of the download sequence.
 */

final class ErrorReporter implements rx.functions.Action1<Throwable> {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {}

    public static rx.functions.Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
