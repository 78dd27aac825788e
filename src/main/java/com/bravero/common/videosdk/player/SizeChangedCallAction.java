/*
 * Adapts an OnLiveCloudCallback to an Action2 that passes its two arguments on to onSizeChanged.
 */
package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import rx.functions.Action2;

final class SizeChangedCallAction implements Action2 {
    private final OnLiveCloudCallback callback;

    private SizeChangedCallAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static Action2 create(OnLiveCloudCallback callback) {
        return new SizeChangedCallAction(callback);
    }

    @Override
    public void call(Object o, Object o2) {
        // Both values must be Integer or null, so passing a Long such as 720L throws
        // ClassCastException.
        this.callback.onSizeChanged((Integer) o, (Integer) o2);
    }
}
