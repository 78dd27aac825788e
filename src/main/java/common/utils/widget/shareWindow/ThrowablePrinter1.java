package common.utils.widget.shareWindow;

import e.c.c_2;

final class ThrowablePrinter1 implements c_2 {
    /**
     * This has no state, so one shared instance serves every caller. A value that is not a
     * Throwable fails at the cast.
     */
    private static final ThrowablePrinter1 instance = new ThrowablePrinter1();

    private ThrowablePrinter1() {
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

    public static c_2 getInstance() {
        return instance;
    }
}
