/*
 * Wraps an OnLiveCloudCallback as an Action2 whose two arguments, cast to Integer, go to
 * onSizeChanged.
 */
package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import rx.functions.Action2;

final class SizeChangedListenerAction implements Action2 {
    private final OnLiveCloudCallback callback;

    private SizeChangedListenerAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static Action2 create(OnLiveCloudCallback callback) {
        return new SizeChangedListenerAction(callback);
    }

    @Override
    public void call(Object o, Object o2) {
        // The casts happen on every call, so a wrongly typed argument fails here rather than at
        // creation.
        this.callback.onSizeChanged((Integer) o, (Integer) o2);
    }
}
