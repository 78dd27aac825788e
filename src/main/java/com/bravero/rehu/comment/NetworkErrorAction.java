/*
 * Shared error callback for the report request: it prints the failure's stack trace, then shows
 * the network error toast.
 */
package com.bravero.rehu.comment;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.hotvideo.R;

final class NetworkErrorAction implements rx.functions.Action1 {
    private static final NetworkErrorAction INSTANCE = new NetworkErrorAction();

    private NetworkErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }


    @Override
    public void call(final Object o) {
        // A non-Throwable argument would throw ClassCastException; rx passes only Throwables to
        // error callbacks.
        final Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
        ToastUtils.show(R.string.network_error);
    }
}
