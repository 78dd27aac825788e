/*
 * Wraps a Comment in a user comment list item view object, and sets the public comment field that
 * its binding and click handlers read.
 */
package com.bravero.rehu.list_components.user_comment_list_item.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.list_components.user_comment_list_item.view_object.UserCommentItemViewObject;
import com.bravero.rehu.model.Comment;

public class UserCommentItemViewObjectFactory {
    public static ViewObject createViewObject(Comment model, Context context,
                                              AdapterConfig config, ViewObjectCreator factory) {
        UserCommentItemViewObject viewObject = new UserCommentItemViewObject(context, model, config, factory);
        // The constructor does not set comment, so without this assignment onBindViewHolder would
        // dereference null.
        viewObject.comment = model;

        return viewObject;
    }
}
