/*
 * Shared singleton Action2 that casts its first argument to ViewObject and its second to
 * FeedsItemViewObject.ViewHolderImpl, then passes both to onPlayRequested; swapped or other-typed
 * arguments throw ClassCastException.
 */
package com.bravero.rehu.list_components.feeds_list_item.view_object;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action2;

final class InitActionPairCallback implements Action2 {
    private static final InitActionPairCallback INSTANCE = new InitActionPairCallback();

    private InitActionPairCallback() {
    }

    public static Action2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object viewObject, Object holder) {
        FeedsItemViewObject.onPlayRequested((ViewObject) viewObject, (FeedsItemViewObject.ViewHolderImpl) holder);
    }
}
