/*
 * Stateless singleton used as the error handler of the patch decode-and-split chain; it prints the
 * throwable's stack trace.
 */
package common.utils.hotfix;

/**
 * Logs errors.
 */

final class ErrorLogger implements rx.functions.Action1<Throwable> {
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {}

    public static rx.functions.Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
