/*
 * Builds a ViewObject from an item of known type, and is handed the dispatching factory so it can
 * create further view objects through it.
 */
package com.bravero.common_recyclerview_adapter.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

public interface TypedViewObjectFactory<T> {

    public ViewObject createViewObject(T drawerItem, Context context, AdapterConfig config, ViewObjectCreator creator);

}
