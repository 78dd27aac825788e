/*
 * Click listener tied to one FeedsItemViewObject that hands the item's current model to its
 * onSourceClick on a click, ignoring which View fired.
 */
package com.bravero.rehu.list_components.feeds_list_item.view_object;

import android.view.View;

// 视图点击处理器
final class SourceClickListener implements View.OnClickListener {
    private final FeedsItemViewObject viewObject;

    private SourceClickListener(FeedsItemViewObject viewObject) {
        this.viewObject = viewObject;
    }

    public static View.OnClickListener create(FeedsItemViewObject viewObject) {
        return new SourceClickListener(viewObject);
    }

    @Override
    public void onClick(View view) {
        viewObject.onSourceClick(viewObject.model);
    }
}
