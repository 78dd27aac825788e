package common.utils.utils.stats;

import e.c.c_2;

/**
 * Hands one JSON string to postLog, which drops a null string.
 */
final class LogSendAction implements c_2 {
    private static final LogSendAction INSTANCE = new LogSendAction();

    private LogSendAction() {}

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        StatsReporter.postLog((String) o);
    }
}
