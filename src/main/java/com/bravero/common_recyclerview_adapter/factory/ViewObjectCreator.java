/*
 * Common entry point that turns any item plus context and adapter config into a ViewObject; the
 * factories here return null when no creator applies.
 */
package com.bravero.common_recyclerview_adapter.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

public interface ViewObjectCreator{

    public ViewObject createViewObject(Object drawerItem, Context context, AdapterConfig config);

}
