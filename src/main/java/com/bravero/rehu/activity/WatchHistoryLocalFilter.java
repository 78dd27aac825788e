package com.bravero.rehu.activity;

import com.bravero.common_recyclerview_adapter.ViewObjectMatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

/**
 * Keeps no state because matchAll needs only the view object, so one instance is shared.
 */
final class WatchHistoryLocalFilter implements ViewObjectMatcher {
    private static final WatchHistoryLocalFilter INSTANCE = new WatchHistoryLocalFilter();

    private WatchHistoryLocalFilter() {
    }

    public static ViewObjectMatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean matches(ViewObject viewObject) {
        return WatchHistoryLocalActivity.matchAll(viewObject);
    }
}
