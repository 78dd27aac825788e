package common.utils.utils.stats;

import e.c.c_2;

/**
 * Prints the error's stack trace only. The error is not rethrown.
 */
final class ErrorPrintAction implements c_2 {
    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {}

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
