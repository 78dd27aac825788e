/*
 * Adapter action handler bound to one FeedsSearchStreamController. Each action goes to that
 * controller's removeKeyword with the context, position and view object. The data must be a String
 * keyword, and any other non-null type throws ClassCastException at the cast.
 */
package com.bravero.rehu.activity;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.ActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class FeedsSearchItemClickDelegate implements ActionHandler {
    private final FeedsSearchStreamController owner;

    private FeedsSearchItemClickDelegate(FeedsSearchStreamController owner) {
        this.owner = owner;
    }

    public static ActionHandler create(FeedsSearchStreamController owner) {
        return new FeedsSearchItemClickDelegate(owner);
    }

    @Override
    public void handle(final Context context, final int position, final Object data, final ViewObject viewObject) {
        owner.removeKeyword(context, position, (String) data, viewObject);
    }
}
