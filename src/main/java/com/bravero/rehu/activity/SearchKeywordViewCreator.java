/*
 * Adapter factory that turns a String keyword into its view object. It delegates to
 * SearchKeywordViewObject.createViewObject and passes the context, adapter config and extra
 * creator through. Being stateless, it is shared through the one instance that getInstance
 * returns.
 */
package com.bravero.rehu.activity;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.TypedViewObjectFactory;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.list_components.search_keyword.SearchKeywordViewObject;

final class SearchKeywordViewCreator implements TypedViewObjectFactory {
    private static final SearchKeywordViewCreator INSTANCE = new SearchKeywordViewCreator();

    public static TypedViewObjectFactory getInstance() {
        return INSTANCE;
    }

    private SearchKeywordViewCreator() {
    }

    @Override
    public ViewObject createViewObject(final Object dataObj, final Context context, final AdapterConfig config, final ViewObjectCreator extraCreator) {
        // Any non-null data that is not a String fails here with ClassCastException.
        return SearchKeywordViewObject.createViewObject((String)dataObj, context, config, extraCreator);
    }
}
