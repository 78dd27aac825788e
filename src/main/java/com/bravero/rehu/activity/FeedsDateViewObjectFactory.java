/*
 * Adapts the static DateViewObjectGroup.createViewObject to the TypedViewObjectFactory interface,
 * so an adapter registry can hold it as an object; the item is cast to CacheEntry and passed on
 * with the context, config and creator.
 */
package com.bravero.rehu.activity;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.TypedViewObjectFactory;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.cache.CacheEntry;
import com.bravero.rehu.list_components.feeds_list_item_small.DateViewObjectGroup;

final class FeedsDateViewObjectFactory implements TypedViewObjectFactory {
	/**
	 * A single shared instance is enough because the class holds no other state, so every adapter
	 * can use the same object.
	 */
	private static final FeedsDateViewObjectFactory INSTANCE = new FeedsDateViewObjectFactory();
	private FeedsDateViewObjectFactory() { } //no instances, use getInstance()
	public static TypedViewObjectFactory getInstance() { return INSTANCE; }
	/**
	 * Throws ClassCastException if the item is not a CacheEntry, so register this factory only for
	 * that item type.
	 */
	@Override public ViewObject createViewObject(Object item, Context context, AdapterConfig config, ViewObjectCreator creator) { return DateViewObjectGroup.createViewObject((CacheEntry) item, context, config, creator); }
}
