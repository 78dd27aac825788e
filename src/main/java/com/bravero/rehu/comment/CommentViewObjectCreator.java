/*
 * Shared stateless factory that CommentStream.init registers for Comment data; each Comment is
 * handed, with the context, adapter config and nested creator, to
 * CommentViewObject.createViewObject, which builds the row's view object.
 */
package com.bravero.rehu.comment;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.TypedViewObjectFactory;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

final class CommentViewObjectCreator implements TypedViewObjectFactory {

    private static final CommentViewObjectCreator INSTANCE = new CommentViewObjectCreator();

    private CommentViewObjectCreator() {
    }

    public static TypedViewObjectFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public ViewObject createViewObject(final Object data, final Context context, final AdapterConfig config, final ViewObjectCreator creator) {
        // Non-Comment data throws ClassCastException; CacheEntry data goes to the group factory
        // instead.
        return CommentViewObject.createViewObject((Comment) data, context, config, creator);
    }
}
