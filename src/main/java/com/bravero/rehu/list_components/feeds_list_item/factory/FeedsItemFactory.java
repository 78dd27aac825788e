/*
 * Builds the view object for one feed item by passing the news model, context, adapter config and
 * creator to a new FeedsItemViewObject.
 */
package com.bravero.rehu.list_components.feeds_list_item.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.list_components.feeds_list_item.view_object.FeedsItemViewObject;

import common.utils.model.RefactorNewsItemModel;

public class FeedsItemFactory {
    public static ViewObject create(RefactorNewsItemModel model, Context context, AdapterConfig adapterConfig, ViewObjectCreator viewObjectCreator) {
        FeedsItemViewObject feedsItemViewObject = new FeedsItemViewObject(context, model, adapterConfig, viewObjectCreator);
        // The same model, already passed as the data argument, is also stored in the public model
        // field, so code reading that field sees this instance.
        feedsItemViewObject.model = model;
        return feedsItemViewObject;
    }
}
