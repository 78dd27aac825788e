package com.bravero.rehu.list_components.feeds_list_item.view_object;

import e.c.b_2;

/**
 * Holds no state; the call takes no arguments and only forwards.
 */
final class InitActionNoArgCallback implements b_2 {
    private static final InitActionNoArgCallback INSTANCE = new InitActionNoArgCallback();

    private InitActionNoArgCallback() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        FeedsItemViewObject.onInitActionNoArg();
    }
}
