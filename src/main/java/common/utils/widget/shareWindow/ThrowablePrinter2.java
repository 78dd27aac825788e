package common.utils.widget.shareWindow;

import rx.functions.Action1;

final class ThrowablePrinter2 implements Action1 {
    /**
     * This has no state, so one instance is reused. The argument must be a Throwable or the cast
     * throws.
     */
    private static final ThrowablePrinter2 instance = new ThrowablePrinter2();

    private ThrowablePrinter2() {
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

    public static Action1 getInstance() {
        return instance;
    }
}
