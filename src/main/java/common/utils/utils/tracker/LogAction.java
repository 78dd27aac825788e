/*
 * RxJava callback that appends its stored message plus a newline through FileLogger.writeToFile
 * and ignores the emitted value; FileLogger.log creates one for each message.
 */
package common.utils.utils.tracker;

import rx.functions.Action1;

final class LogAction implements Action1 {

    private final FileLogger logger;
    private final String message;

    private LogAction(FileLogger logger, String s) {
        this.logger = logger;
        this.message = s;
    }

    public static Action1 create(FileLogger logger, String s) {
        return new LogAction(logger, s);
    }

    @Override
    public void call(Object o) {
        logger.writeToFile(message + "\n");
    }
}
