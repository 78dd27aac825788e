/*
 * Shared singleton Action1 that casts its argument to Integer and passes it to
 * FeedsItemViewObject.onPlayError; a non-Integer argument throws ClassCastException.
 */
package com.bravero.rehu.list_components.feeds_list_item.view_object;

import rx.functions.Action1;

final class InitActionIntegerCallback implements Action1 {
    private static final InitActionIntegerCallback INSTANCE = new InitActionIntegerCallback();

    private InitActionIntegerCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        FeedsItemViewObject.onPlayError((Integer) value);
    }
}
