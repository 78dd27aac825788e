package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import e.c.d_2;

final class SizeChangedCallAction implements d_2 {
    private final OnLiveCloudCallback callback;

    private SizeChangedCallAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static d_2 create(OnLiveCloudCallback callback) {
        return new SizeChangedCallAction(callback);
    }

    @Override
    public void call(Object o, Object o2) {
        // Both arguments must be Integers. Any other type throws ClassCastException, and null
        // throws when unboxed.
        this.callback.onSizeChanged((Integer) o, (Integer) o2);
    }
}
