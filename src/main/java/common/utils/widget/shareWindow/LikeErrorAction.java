package common.utils.widget.shareWindow;

import rx.functions.Action1;

/**
 * Prints the failure of the like request; the panel keeps its state. It keeps no state, so one
 * instance is shared.
 */
final class LikeErrorAction implements Action1 {
    private static final LikeErrorAction INSTANCE = new LikeErrorAction();

    private LikeErrorAction() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
