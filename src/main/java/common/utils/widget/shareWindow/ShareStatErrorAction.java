/*
 * Error callback for the share stat request whose results ShareStatAction hands on. It prints the
 * stack trace from one shared, stateless instance.
 */
package common.utils.widget.shareWindow;

import rx.functions.Action1;

final class ShareStatErrorAction implements Action1 {
    private static final ShareStatErrorAction instance = new ShareStatErrorAction();

    private ShareStatErrorAction() {
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

    public static Action1 getInstance() {
        return instance;
    }
}
