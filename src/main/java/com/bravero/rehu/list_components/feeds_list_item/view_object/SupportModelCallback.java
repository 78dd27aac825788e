/*
 * Stateless singleton Action1 that casts each emitted value to ModelBase and forwards it to
 * FeedsItemViewObject.onSupportModel, so one instance can serve every subscription.
 */
package com.bravero.rehu.list_components.feeds_list_item.view_object;

import common.utils.model.ModelBase;

import rx.functions.Action1;

final class SupportModelCallback implements Action1 {
    private static final SupportModelCallback INSTANCE = new SupportModelCallback();

    private SupportModelCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object result) {
        FeedsItemViewObject.onSupportModel((ModelBase) result);
    }
}
