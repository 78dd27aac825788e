package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import e.c.d_2;

final class ProgressCallAction implements d_2 {
    private final OnLiveCloudCallback callback;

    private ProgressCallAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static d_2 create(OnLiveCloudCallback callback) {
        return new ProgressCallAction(callback);
    }

    @Override
    public void call(Object o, Object o2) {
        // Both arguments must be Integers. Any other type throws ClassCastException, and null
        // throws when unboxed.
        this.callback.onProgressChange((Integer) o, (Integer) o2);
    }
}
