package common.utils.widget.shareWindow;

import rx.functions.Action1;

final class ThrowablePrinter3 implements Action1 {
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

    public static Action1 getInstance() {
        return instance;
    }
}
