package common.utils.widget.shareWindow;

import rx.functions.Action1;

/**
 * Prints the failure of the like status request; the panel keeps its state. It keeps no state, so one
 * instance is shared.
 */
final class NewsAustereErrorAction implements Action1 {
    private static final NewsAustereErrorAction INSTANCE = new NewsAustereErrorAction();

    private NewsAustereErrorAction() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
