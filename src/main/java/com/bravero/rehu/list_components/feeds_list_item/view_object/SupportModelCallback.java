package com.bravero.rehu.list_components.feeds_list_item.view_object;

import common.utils.model.ModelBase;

import e.c.c_2;

/**
 * Holds no state, so the single shared instance serves every request.
 */
final class SupportModelCallback implements c_2 {
    private static final SupportModelCallback INSTANCE = new SupportModelCallback();

    private SupportModelCallback() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object result) {
        // A result that is not a ModelBase fails here with ClassCastException.
        FeedsItemViewObject.onSupportModel((ModelBase) result);
    }
}
