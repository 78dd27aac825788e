/*
 * Adapter factory that builds the view object for a KeywordGroup data item. It delegates to
 * SearchKeywordObjectGroup.createViewObject and passes the context, adapter config and extra
 * creator through unchanged. It keeps no state, so the single instance from getInstance can serve
 * every registration.
 */
package com.bravero.rehu.activity;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.TypedViewObjectFactory;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.list_components.search_keyword.SearchKeywordObjectGroup;
import com.bravero.rehu.model.KeywordGroup;

final class SearchKeywordGroupCreator implements TypedViewObjectFactory {
    private static final SearchKeywordGroupCreator INSTANCE = new SearchKeywordGroupCreator();

    public static TypedViewObjectFactory getInstance() {
        return INSTANCE;
    }

    private SearchKeywordGroupCreator() {
    }

    @Override
    public ViewObject createViewObject(final Object dataObj, final Context context, final AdapterConfig config, final ViewObjectCreator extraCreator) {
        // Data that is not a KeywordGroup (and not null) throws ClassCastException here.
        return SearchKeywordObjectGroup.createViewObject((KeywordGroup)dataObj, context, config, extraCreator);
    }
}
