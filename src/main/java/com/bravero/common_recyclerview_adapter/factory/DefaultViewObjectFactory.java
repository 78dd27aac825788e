/*
 * Per-instance factory that first tries its own registrations and falls back to the shared
 * GlobalViewObjectFactory when they give null; the overrides of register and registerKeyed only
 * make them public.
 */
package com.bravero.common_recyclerview_adapter.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

public class DefaultViewObjectFactory extends AbstractViewObjectFactory {


    @Override
    public ViewObject createViewObject(Object drawerItem, Context context, AdapterConfig config) {

        ViewObject viewObject = super.createViewObject(drawerItem, context, config);

        if (viewObject != null){

            return viewObject;

        } else{

            // Reached for unregistered classes and for any creation that failed or returned null
            // locally.
            return GlobalViewObjectFactory.getInstance().createViewObject(drawerItem, context, config);

        }

    }

    @Override
    public <T, K> void registerKeyed(Class<T> clazz, KeyExtractor<T, K> keyExtractor, K key, TypedViewObjectFactory<T> creator){
        super.registerKeyed(clazz, keyExtractor, key, creator);
    }


    @Override
    public <T> void register(Class<T> clazz, TypedViewObjectFactory<T> creator){
        super.register(clazz, creator);
    }


}
