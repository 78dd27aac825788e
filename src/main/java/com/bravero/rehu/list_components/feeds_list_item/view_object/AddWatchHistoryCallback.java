/*
 * Stateless singleton RxJava action that casts each emitted result to ModelBase and hands it to
 * FeedsItemViewObject.onAddWatchHistory, so one shared instance can serve every subscription.
 */
package com.bravero.rehu.list_components.feeds_list_item.view_object;

import common.utils.model.ModelBase;

import rx.functions.Action1;

// 回调处理器
final class AddWatchHistoryCallback implements Action1 {
    private static final AddWatchHistoryCallback INSTANCE = new AddWatchHistoryCallback();

    private AddWatchHistoryCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object result) {
        FeedsItemViewObject.onAddWatchHistory((ModelBase) result);
    }
}
