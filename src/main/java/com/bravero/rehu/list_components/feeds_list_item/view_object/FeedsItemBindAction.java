/*
 * Adapter lifecycle listener created for one FeedsItemViewObject, so that a static handler can
 * tell which item registered it.
 */
package com.bravero.rehu.list_components.feeds_list_item.view_object;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

// 生命周期事件处理器
final class FeedsItemBindAction implements ViewObject.LifeCycleListener {
    private final FeedsItemViewObject viewObject;

    private FeedsItemBindAction(FeedsItemViewObject viewObject) {
        this.viewObject = viewObject;
    }

    public static ViewObject.LifeCycleListener create(FeedsItemViewObject viewObject) {
        return new FeedsItemBindAction(viewObject);
    }

    @Override
    public void onEvent(ViewObject source, ViewObject.LifeCycleEvent event) {
        // The captured view object is passed along with the event source and event, because the
        // static onLifeCycle has no other way to reach this item.
        FeedsItemViewObject.onLifeCycle(this.viewObject, source, event);
    }
}
