/*
 * Defines a list item that shows the bottom tips layout. Its constructor passes all arguments
 * straight to ThemedViewObjectBase, and its only override, getLayoutId, returns
 * layout_bottom_tips.
 */
package com.bravero.rehu.list_components.feeds_list_header;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.hotvideo.R;

import common.utils.list_components.ThemedViewObjectBase;

public class TipsBottomViewObject extends ThemedViewObjectBase {
    public TipsBottomViewObject(Context context, Object data, AdapterConfig adapterConfig, ViewObjectCreator viewObjectCreator) {
        super(context, data, adapterConfig, viewObjectCreator);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_bottom_tips;
    }
}
