/*
 * Wraps an OnLiveCloudCallback as an Action2 whose two arguments, cast to Integer, go to
 * onProgressChange.
 */
package com.bravero.common.videosdk.player;

import com.qihoo.livecloud.OnLiveCloudCallback;

import rx.functions.Action2;

final class ProgressListenerAction implements Action2 {
    private final OnLiveCloudCallback callback;

    private ProgressListenerAction(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public static Action2 create(OnLiveCloudCallback callback) {
        return new ProgressListenerAction(callback);
    }

    @Override
    public void call(Object o, Object o2) {
        // The types are not checked before the cast, so a wrongly typed argument fails here with
        // ClassCastException.
        this.callback.onProgressChange((Integer) o, (Integer) o2);
    }
}
