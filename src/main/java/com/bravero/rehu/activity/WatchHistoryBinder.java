/*
 * Item action handler for the watch history list that forwards each action, with its context,
 * position, item and view object, to the controller's deleteItem.
 */
package com.bravero.rehu.activity;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.handler.ItemActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import common.utils.model.RefactorNewsItemModel;

final class WatchHistoryBinder implements ItemActionHandler {
    private final WatchHistoryStreamController f$0;

    private WatchHistoryBinder(WatchHistoryStreamController host) {
        this.f$0 = host;
    }

    public static ItemActionHandler create(WatchHistoryStreamController host) {
        return new WatchHistoryBinder(host);
    }

    @Override
    public void handle(Context context, int i, Object obj, ViewObject viewObject) {
        // The item is cast to RefactorNewsItemModel, so other types throw ClassCastException.
        this.f$0.deleteItem(context, i, (RefactorNewsItemModel) obj, viewObject);
    }
}
