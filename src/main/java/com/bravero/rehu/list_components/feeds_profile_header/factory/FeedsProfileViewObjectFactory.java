/*
 * Wraps a Source model in a feeds profile header view object for the list adapter, and sets the
 * object's public source field so that binding can read from it.
 */
package com.bravero.rehu.list_components.feeds_profile_header.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.list_components.feeds_profile_header.view_object.FeedsProfileViewObject;

import common.utils.model.Source;

public class FeedsProfileViewObjectFactory {
    public static ViewObject createViewObject(Source model, Context context,
                                              AdapterConfig config, ViewObjectCreator factory) {
        FeedsProfileViewObject viewObject = new FeedsProfileViewObject(context, model, config, factory);
        // The view object's constructor only passes the model to its base class and does not set
        // source. This assignment is what onBindViewHolder depends on.
        viewObject.source = model;

        return viewObject;
    }
}
