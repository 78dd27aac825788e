package com.bravero.rehu.list_components.feeds_list_item.view_object;

import e.c.c_2;

final class InitActionIntegerCallback implements c_2 {
    private static final InitActionIntegerCallback INSTANCE = new InitActionIntegerCallback();

    private InitActionIntegerCallback() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        // A value that is not an Integer fails the cast before the handler runs.
        FeedsItemViewObject.onInitActionInteger((Integer) value);
    }
}
