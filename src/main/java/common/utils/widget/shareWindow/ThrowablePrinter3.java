package common.utils.widget.shareWindow;

import e.c.c_2;

final class ThrowablePrinter3 implements c_2 {
    /**
     * This has no state and is shared. The stack trace is only printed; nothing is passed back to
     * the caller.
     */
    private static final ThrowablePrinter3 instance = new ThrowablePrinter3();

    private ThrowablePrinter3() {
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

    public static c_2 getInstance() {
        return instance;
    }
}
