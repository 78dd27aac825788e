package common.utils.utils.tracker;

import e.c.c_2;

final class LogAction implements c_2 {

    private final FileLogger logger;
    private final String message;

    private LogAction(FileLogger logger, String s) {
        this.logger = logger;
        this.message = s;
    }

    public static c_2 create(FileLogger logger, String s) {
        return new LogAction(logger, s);
    }

    /**
     * Ignores its argument. The added "\n" plus writeToFile's own line break leave a blank line
     * after each entry.
     */
    @Override
    public void call(Object o) {
        logger.writeToFile(message + "\n");
    }
}
