/*
 * Stateless singleton that NewsStreamList registers for RefactorNewsItemModel, turning each such
 * item into a feed view object.
 */
package com.bravero.rehu.stream;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.TypedViewObjectFactory;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.list_components.feeds_list_item.factory.FeedsItemFactory;

import common.utils.model.RefactorNewsItemModel;

/**
 * Creates feed item view objects for {@link RefactorNewsItemModel}s.
 */
final class FeedsViewObjectCreator implements TypedViewObjectFactory {

    private static final FeedsViewObjectCreator INSTANCE = new FeedsViewObjectCreator();
    private FeedsViewObjectCreator() {}
    public static TypedViewObjectFactory getInstance() { return INSTANCE; }

    /**
     * Casts the data to RefactorNewsItemModel and delegates to FeedsItemFactory.create with the
     * same context, adapter config and creator. Data of any other type throws ClassCastException,
     * so this creator only fits that model.
     */
    @Override
    public ViewObject createViewObject(Object data, Context context, AdapterConfig adapterConfig, ViewObjectCreator creator) {
        return FeedsItemFactory.create((RefactorNewsItemModel) data, context, adapterConfig, creator);
    }
}
