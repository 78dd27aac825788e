/*
 * Shared stateless subscriber at the end of the stats pipeline that hands each grouped JSON string
 * to StatsReporter.postLog for upload.
 */
package common.utils.utils.stats;

import rx.functions.Action1;

final class LogSendAction implements Action1 {
    private static final LogSendAction INSTANCE = new LogSendAction();

    private LogSendAction() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        StatsReporter.postLog((String) o);
    }
}
