/*
 * Adapter action handler bound to one FeedsSearchStreamController. It passes context, position,
 * data and view object on to applyKeyword. Because the data is cast to String, a non-null item of
 * any other type fails with ClassCastException before applyKeyword runs.
 */
package com.bravero.rehu.activity;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.ActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class FeedsSearchItemSecondaryDelegate implements ActionHandler {
    private final FeedsSearchStreamController owner;

    private FeedsSearchItemSecondaryDelegate(FeedsSearchStreamController owner) {
        this.owner = owner;
    }

    public static ActionHandler create(FeedsSearchStreamController owner) {
        return new FeedsSearchItemSecondaryDelegate(owner);
    }

    @Override
    public void handle(final Context context, final int position, final Object data, final ViewObject viewObject) {
        owner.applyKeyword(context, position, (String) data, viewObject);
    }
}
