package common.utils.utils.stats;

import e.c.c_2;

/**
 * Error handler for postLog's request. It only prints the stack trace.
 */
final class ErrorLogAction implements c_2 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {}

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
