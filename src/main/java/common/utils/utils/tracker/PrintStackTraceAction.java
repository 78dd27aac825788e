package common.utils.utils.tracker;

import e.c.c_2;

final class PrintStackTraceAction implements c_2 {

    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {

    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    /**
     * The argument must be a Throwable, otherwise a ClassCastException is thrown. A single
     * stateless instance is shared.
     */
    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
