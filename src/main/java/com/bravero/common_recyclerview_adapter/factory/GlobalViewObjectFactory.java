/*
 * Process-wide factory reached through getInstance, whose registrations serve as the fallback for
 * DefaultViewObjectFactory; its register methods are public overrides.
 */
package com.bravero.common_recyclerview_adapter.factory;

public class GlobalViewObjectFactory extends AbstractViewObjectFactory {

    public static GlobalViewObjectFactory getInstance() {
        return GlobalViewObjectFactory.InstanceHolder.INSTANCE;
    }

    private GlobalViewObjectFactory(){}

    @Override
    public <T, K> void registerKeyed(Class<T> clazz, KeyExtractor<T, K> keyExtractor, K key, TypedViewObjectFactory<T> creator){
        super.registerKeyed(clazz, keyExtractor, key, creator);
    }


    @Override
    public <T> void register(Class<T> clazz, TypedViewObjectFactory<T> creator){
        super.register(clazz, creator);
    }


    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, which is on the first getInstance call.
         */
        private static GlobalViewObjectFactory INSTANCE = new GlobalViewObjectFactory();
    }


}
