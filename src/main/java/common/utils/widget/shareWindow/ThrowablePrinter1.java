package common.utils.widget.shareWindow;

import rx.functions.Action1;

final class ThrowablePrinter1 implements Action1 {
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

    public static Action1 getInstance() {
        return instance;
    }
}
