package com.bravero.rehu.data;

import e.c.Action1;
import e.c.b_2;

/**
 * 用于处理拉取数据出错的回调
 */

final class ErrorCallback implements Action1<Throwable> {
    private final b_2 source;

    private ErrorCallback(b_2 source) {
        this.source = source;
    }

    public static Action1<Throwable> of(b_2 action) {
        return new ErrorCallback(action);
    }

    @Override
    public void call(Throwable throwable) {
        // Hands the failure, together with the source given at creation, to ChannelRepository.
        ChannelRepository.onGettingRemoteData(source, throwable);
    }
}
