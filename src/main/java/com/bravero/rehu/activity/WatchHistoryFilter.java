package com.bravero.rehu.activity;

import com.bravero.common_recyclerview_adapter.ViewObjectMatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

/**
 * Tests each view object against the one captured at creation; the comparison itself is made by
 * WatchHistoryStreamController.isSameData.
 */
final class WatchHistoryFilter implements ViewObjectMatcher {
    private final ViewObject f$0;

    private WatchHistoryFilter(ViewObject viewObject) {
        this.f$0 = viewObject;
    }

    public static ViewObjectMatcher create(ViewObject viewObject) {
        return new WatchHistoryFilter(viewObject);
    }

    @Override
    public boolean matches(ViewObject viewObject) {
        return WatchHistoryStreamController.isSameData(this.f$0, viewObject);
    }
}
