package com.bravero.rehu.activity;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import common.utils.model.ModelBase;
import rx.functions.Action1;

/**
 * Pairs the host with one view object so each result reaches WatchHistoryStreamController.handleDeleteResult together with that same
 * view object.
 */
final class WatchHistoryResultAction implements Action1 {
    private final WatchHistoryStreamController f$0;
    private final ViewObject f$1;

    private WatchHistoryResultAction(WatchHistoryStreamController host, ViewObject viewObject) {
        this.f$0 = host;
        this.f$1 = viewObject;
    }

    public static Action1 create(WatchHistoryStreamController host, ViewObject viewObject) {
        return new WatchHistoryResultAction(host, viewObject);
    }

    @Override
    public void call(Object obj) {
        // obj must be a ModelBase; any other type throws ClassCastException.
        WatchHistoryStreamController.handleDeleteResult(this.f$0, this.f$1, (ModelBase) obj);
    }
}
