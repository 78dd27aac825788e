/*
 * Registers the single NewsItemClickListener instance as the action handler for NewsViewObjectBase
 * view objects carrying RefactorNewsItemModel data.
 */
package common.utils.list_components;

import com.bravero.common_recyclerview_adapter.registry.ViewObjectRegistry;

import common.utils.model.RefactorNewsItemModel;

public class ListComponentsRegistry {
    public static void registerAll() {
        ViewObjectRegistry.getInstance().registerHandler(NewsViewObjectBase.class, RefactorNewsItemModel.class,
                NewsItemClickListener.getInstance());
    }
}
