package common.utils.widget.shareWindow;

import rx.functions.Action1;

/**
 * Prints the failure of the dislike request; the panel keeps its state. It keeps no state, so one
 * instance is shared.
 */
final class DislikeErrorAction implements Action1 {
    private static final DislikeErrorAction INSTANCE = new DislikeErrorAction();

    private DislikeErrorAction() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
