/*
 * Shared singleton error action that casts its argument to Throwable and prints the stack trace,
 * behaving like ErrorPrintCallback but as a separate instance.
 */
package com.bravero.rehu.list_components.feeds_list_item.view_object;

import rx.functions.Action1;

final class WatchHistoryErrorCallback implements Action1 {
    private static final WatchHistoryErrorCallback INSTANCE = new WatchHistoryErrorCallback();

    private WatchHistoryErrorCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
