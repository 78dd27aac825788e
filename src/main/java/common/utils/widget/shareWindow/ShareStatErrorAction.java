package common.utils.widget.shareWindow;

import rx.functions.Action1;

/**
 * Prints the failure of the share stat request; the panel keeps its state. It keeps no state, so one
 * instance is shared.
 */
final class ShareStatErrorAction implements Action1 {
    private static final ShareStatErrorAction INSTANCE = new ShareStatErrorAction();

    private ShareStatErrorAction() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
