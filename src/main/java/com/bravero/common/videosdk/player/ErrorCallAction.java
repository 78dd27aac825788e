/*
 * Adapts an OnLiveCloudCallback to an Action2 that passes an Integer and a Long on to onError.
 */
package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import rx.functions.Action2;

final class ErrorCallAction implements Action2 {
    private final OnLiveCloudCallback callback;

    private ErrorCallAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static Action2 create(OnLiveCloudCallback callback) {
        return new ErrorCallAction(callback);
    }

    @Override
    public void call(Object o, Object o2) {
        // The second argument must be boxed as a Long, so passing an Integer such as 5 throws
        // ClassCastException.
        this.callback.onError((Integer) o, (Long) o2);
    }
}
