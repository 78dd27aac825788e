package common.utils.stream;

import e.c.c_2;

/**
 * Error handler in processVisibleItems. The argument must be a Throwable.
 */
final class ErrorPrinter implements c_2 {
    private static final ErrorPrinter instance = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable)o).printStackTrace();
    }
}
