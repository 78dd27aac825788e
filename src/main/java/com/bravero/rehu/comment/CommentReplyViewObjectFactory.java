/*
 * Singleton TypedViewObjectFactory that builds a view object for a comment item. It casts the item
 * to Comment and delegates to CommentReplyViewObject.createViewObject with the same context,
 * adapter config and creator.
 */
package com.bravero.rehu.comment;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.TypedViewObjectFactory;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.Comment;

/**
 * 创建评论的ViewObject
 */
final class CommentReplyViewObjectFactory implements TypedViewObjectFactory {
    private static final CommentReplyViewObjectFactory INSTANCE = new CommentReplyViewObjectFactory();

    private CommentReplyViewObjectFactory() {}

    public static TypedViewObjectFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public ViewObject createViewObject(Object o, Context context, AdapterConfig adapterConfig, ViewObjectCreator viewObjectCreator) {
        // The cast throws ClassCastException for any item that is not a Comment, so this factory
        // must only be registered for Comment data. A null item passes the cast unchanged.
        return CommentReplyViewObject.createViewObject((Comment) o, context, adapterConfig, viewObjectCreator);
    }
}
