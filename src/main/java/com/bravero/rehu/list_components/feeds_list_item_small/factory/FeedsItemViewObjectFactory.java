/*
 * Creates the small feed row's view object for one RefactorNewsItemModel, passing the model both
 * as adapter data and into the model field.
 */
package com.bravero.rehu.list_components.feeds_list_item_small.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.list_components.feeds_list_item_small.view_object.FeedsItemViewObject;

import common.utils.model.RefactorNewsItemModel;

public class FeedsItemViewObjectFactory {
    public static ViewObject createViewObject(RefactorNewsItemModel model, Context context, AdapterConfig config, ViewObjectCreator creator) {
        FeedsItemViewObject viewObject = new FeedsItemViewObject(context, model, config, creator);
        // The constructor leaves model unset, and onBindViewHolder dereferences it, so skipping
        // this assignment would throw NullPointerException on bind.
        viewObject.model = model;
        return viewObject;
    }
}
