/*
 * Error callback for the like request. It prints the throwable's stack trace and holds no state,
 * so one instance is shared.
 */
package common.utils.widget.shareWindow;

import rx.functions.Action1;

final class LikeErrorAction implements Action1 {
    private static final LikeErrorAction instance = new LikeErrorAction();

    private LikeErrorAction() {
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

    public static Action1 getInstance() {
        return instance;
    }
}
