package com.bravero.rehu.list_components.feeds_list_item.view_object;

import e.c.c_2;

/**
 * Holds no state. Errors are only printed, so a failed history call is never retried here.
 */
final class WatchHistoryErrorCallback implements c_2 {
    private static final WatchHistoryErrorCallback INSTANCE = new WatchHistoryErrorCallback();

    private WatchHistoryErrorCallback() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
