package common.utils.hotfix;

/**
 * Prints error stack.
 */

final class ErrorStackPrinter implements e.c.c_2<Throwable> {
    private static final ErrorStackPrinter INSTANCE = new ErrorStackPrinter();

    private ErrorStackPrinter() {}

    public static e.c.c_2<Throwable> getInstance() {
        return INSTANCE;
    }

    /**
     * Error handler for the read, verify and apply chain in DownloadCallback; it only prints.
     */
    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
