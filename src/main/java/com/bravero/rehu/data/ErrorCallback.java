/*
 * Adapts a no-argument action into a Throwable handler: each error is handed to
 * ChannelRepository.onChannelListError together with the action given to of.
 */
package com.bravero.rehu.data;

import rx.functions.Action1;
import rx.functions.Action0;

/**
 * 用于处理拉取数据出错的回调
 */

final class ErrorCallback implements Action1<Throwable> {
    private final Action0 source;

    private ErrorCallback(Action0 source) {
        this.source = source;
    }

    public static Action1<Throwable> of(Action0 action) {
        return new ErrorCallback(action);
    }

    @Override
    public void call(Throwable throwable) {
        ChannelRepository.onChannelListError(source, throwable);
    }
}
