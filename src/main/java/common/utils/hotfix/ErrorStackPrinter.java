/*
 * Stateless singleton used as the error handler of the read-and-verify chain that runs after a
 * download; it prints the stack trace.
 */
package common.utils.hotfix;

/**
 * Prints error stack.
 */

final class ErrorStackPrinter implements rx.functions.Action1<Throwable> {
    private static final ErrorStackPrinter INSTANCE = new ErrorStackPrinter();

    private ErrorStackPrinter() {}

    public static rx.functions.Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
