/*
 * Adapts an OnLiveCloudCallback to an Action2 that passes its two arguments on to
 * onProgressChange.
 */
package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import rx.functions.Action2;

final class ProgressCallAction implements Action2 {
    private final OnLiveCloudCallback callback;

    private ProgressCallAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static Action2 create(OnLiveCloudCallback callback) {
        return new ProgressCallAction(callback);
    }

    @Override
    public void call(Object o, Object o2) {
        // Both arguments must be Integer or null, so a Long such as 5L throws ClassCastException.
        this.callback.onProgressChange((Integer) o, (Integer) o2);
    }
}
