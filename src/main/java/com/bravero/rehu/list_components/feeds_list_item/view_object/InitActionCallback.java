package com.bravero.rehu.list_components.feeds_list_item.view_object;

import e.c.b_2;

/**
 * Holds no state, so one shared instance is reused for every call.
 */
final class InitActionCallback implements b_2 {
    private static final InitActionCallback INSTANCE = new InitActionCallback();

    private InitActionCallback() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        FeedsItemViewObject.onInitAction();
    }
}
