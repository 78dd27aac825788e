/*
 * Matcher that holds one reference view object. matches(vo) is true when
 * FeedsSearchStreamController.isDuplicate reports vo as a duplicate of that reference, so a list
 * filter can pick out copies of one item.
 */
package com.bravero.rehu.activity;

import com.bravero.common_recyclerview_adapter.ViewObjectMatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class FeedsSearchDuplicateFilter implements ViewObjectMatcher {
    private final ViewObject viewObject;

    private FeedsSearchDuplicateFilter(ViewObject viewObject) {
        this.viewObject = viewObject;
    }

    public static ViewObjectMatcher create(ViewObject viewObject) {
        return new FeedsSearchDuplicateFilter(viewObject);
    }

    @Override
    public boolean matches(final ViewObject vo) {
        return FeedsSearchStreamController.isDuplicate(viewObject, vo);
    }
}
