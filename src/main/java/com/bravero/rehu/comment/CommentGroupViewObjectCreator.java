/*
 * Shared stateless factory that CommentStream.init registers for CacheEntry data; it turns each
 * cache entry into a group view object by handing it to CommentGroupViewObject.createViewObject
 * together with the context, adapter config and nested creator.
 */
package com.bravero.rehu.comment;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.TypedViewObjectFactory;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.cache.CacheEntry;

final class CommentGroupViewObjectCreator implements TypedViewObjectFactory {
    private static final CommentGroupViewObjectCreator INSTANCE = new CommentGroupViewObjectCreator();

    private CommentGroupViewObjectCreator() {
    }

    public static TypedViewObjectFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public ViewObject createViewObject(final Object data, final Context context, final AdapterConfig config, final ViewObjectCreator creator) {
        // Data of any type other than CacheEntry fails this cast with ClassCastException.
        return CommentGroupViewObject.createViewObject((CacheEntry) data, context, config, creator);
    }
}
