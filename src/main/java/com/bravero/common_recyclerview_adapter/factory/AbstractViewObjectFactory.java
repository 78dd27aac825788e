/*
 * Turns an arbitrary data item into a ViewObject by looking up a creator registered for the item's
 * exact runtime class, so a subclass of a registered class finds nothing and yields null. Each
 * class gets one KeyedCreator. It holds a default factory stored under the null key plus,
 * optionally, factories chosen by a key read from the item. register sets the default and
 * registerKeyed adds keyed entries. The extractor is stored only when registerKeyed creates the
 * class's entry, so an entry first made by register keeps no extractor.
 */
package com.bravero.common_recyclerview_adapter.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.HashMap;
import java.util.Map;

abstract class AbstractViewObjectFactory implements ViewObjectCreator {

    private Map<Class, KeyedCreator> creatorsByClass = new HashMap<>();

    @Override
    public ViewObject createViewObject(Object drawerItem, Context context, AdapterConfig config) {

        KeyedCreator<?, ?> creator = creatorsByClass.get(drawerItem.getClass());

        if(creator == null) {
            return null;
        } else{
            return creator.createViewObject(drawerItem, context, config);
        }

    }

    protected  <T, K> void registerKeyed(Class<T> clazz, KeyExtractor<T, K> keyExtractor, K key, TypedViewObjectFactory<T> creator){
        KeyedCreator keyedCreator = creatorsByClass.get(clazz);

        if(keyedCreator == null){
            keyedCreator = new KeyedCreator<T, K>();
            keyedCreator.keyExtractor = keyExtractor;
            creatorsByClass.put(clazz, keyedCreator);
        }

        // Equal keys replace the earlier factory, since entries are held in a HashMap.
        keyedCreator.addKeyed(key, creator);

    }


    protected  <T> void register(Class<T> clazz, TypedViewObjectFactory<T> creator){
        KeyedCreator keyedCreator = creatorsByClass.get(clazz);

        if(keyedCreator == null){
            keyedCreator = new KeyedCreator<T, Object>();
            creatorsByClass.put(clazz, keyedCreator);
        }

        keyedCreator.setDefault(creator);

    }

    /**
     * Per-class dispatcher; the typed factory it picks receives the owning factory, so nested
     * items go back through that factory's createViewObject, including any override.
     */
    class KeyedCreator<T, K> implements ViewObjectCreator{

        private Map<Object, TypedViewObjectFactory<T>> creatorsByKey = new HashMap<>();
        private KeyExtractor<T, K> keyExtractor = null;

        @Override
        @SuppressWarnings("unchecked")
        public final ViewObject createViewObject(Object drawerItem, Context context, AdapterConfig config) {

            ViewObject viewObject = null;

            try {

                // With an extractor, an exact non-null key match is used first; otherwise the
                // default stored under null is used, if one was set.
                if(keyExtractor != null){

                    // The key is extracted anew for the check, the lookup and the call, so the
                    // extractor runs up to three times per item.
                    if(keyExtractor.extractKey((T) drawerItem) != null
                            && creatorsByKey.containsKey(keyExtractor.extractKey((T) drawerItem))){
                        viewObject = creatorsByKey.get(keyExtractor.extractKey((T) drawerItem)).createViewObject((T) drawerItem, context, config, AbstractViewObjectFactory.this);
                    } else if(creatorsByKey.get(null) != null){
                        viewObject = creatorsByKey.get(null).createViewObject((T) drawerItem, context, config, AbstractViewObjectFactory.this);
                    }

                } else{
                    // Without an extractor only the default is tried; if none was set, the
                    // resulting NullPointerException is caught below and null is returned.
                    viewObject = creatorsByKey.get(null).createViewObject((T) drawerItem, context, config, AbstractViewObjectFactory.this);
                }

            } catch(Throwable t){
                // any failure while creating yields null
            }

            return viewObject;

        }

        protected final void addKeyed(K key, TypedViewObjectFactory<T> creator){
            creatorsByKey.put(key, creator);
        }

        protected final void setDefault(TypedViewObjectFactory<T> creator){
            creatorsByKey.put(null, creator);
        }
    }



}
