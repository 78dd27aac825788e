/*
 * Shared stateless Action0 whose call forwards straight to FeedsItemViewObject.onStopRequested,
 * with the single INSTANCE handed out by getInstance.
 */
package com.bravero.rehu.list_components.feeds_list_item.view_object;

import rx.functions.Action0;

final class InitActionNoArgCallback implements Action0 {
    private static final InitActionNoArgCallback INSTANCE = new InitActionNoArgCallback();

    private InitActionNoArgCallback() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        FeedsItemViewObject.onStopRequested();
    }
}
