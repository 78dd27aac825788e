/*
 * Bridges the shared recycler-view adapter to the feed item builder: for each data item the
 * adapter passes in, it builds the view object by calling FeedsItemFactory.create with the same
 * context, config and creator.
 */
package com.bravero.rehu.activity;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.TypedViewObjectFactory;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.list_components.feeds_list_item.factory.FeedsItemFactory;
import common.utils.model.RefactorNewsItemModel;

final class FeedsItemViewObjectFactory implements TypedViewObjectFactory {
    /**
     * Holds no state, so one shared instance is returned by getInstance.
     */
    private static final FeedsItemViewObjectFactory INSTANCE = new FeedsItemViewObjectFactory();

    private FeedsItemViewObjectFactory() {
    }

    public static TypedViewObjectFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public ViewObject createViewObject(Object obj, Context context, AdapterConfig adapterConfig, ViewObjectCreator viewObjectCreator) {
        // Assumes the item is a RefactorNewsItemModel; other types throw ClassCastException.
        return FeedsItemFactory.create((RefactorNewsItemModel) obj, context, adapterConfig, viewObjectCreator);
    }
}
