/*
 * Error callback for the like status request whose results NewsAustereAction handles. It prints
 * the stack trace from one shared, stateless instance.
 */
package common.utils.widget.shareWindow;

import rx.functions.Action1;

final class NewsAustereErrorAction implements Action1 {
    private static final NewsAustereErrorAction instance = new NewsAustereErrorAction();

    private NewsAustereErrorAction() {
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

    public static Action1 getInstance() {
        return instance;
    }
}
