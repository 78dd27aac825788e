/*
 * Maps each response model from a news source fetch into a profile header view object. The
 * context, adapter config and creator are captured once at creation and reused for every item the
 * stream passes through.
 */
package com.bravero.rehu.feed_header;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.rehu.list_components.feeds_profile_header.factory.FeedsProfileViewObjectFactory;

import common.utils.model.ModelBase;
import common.utils.model.Source;

final class HeaderMapperFunc implements rx.functions.Func1 {
    private final Context context;
    private final AdapterConfig config;
    private final ViewObjectCreator creator;

    private HeaderMapperFunc(Context context, AdapterConfig config, ViewObjectCreator creator) {
        this.config = config;
        this.creator = creator;
        this.context = context;
    }

    public static rx.functions.Func1 create(Context context, AdapterConfig config, ViewObjectCreator creator) {
        return new HeaderMapperFunc(context, config, creator);
    }

    @Override
    public Object call(Object item) {
        // The casts are unchecked, so the item must be a ModelBase whose data is a Source or a
        // ClassCastException ends the stream. ProfileHeaderDataSource filters out models with null
        // data before this step.
        ModelBase modelBase = (ModelBase) item;
        Source data = (Source) modelBase.getData();
        return FeedsProfileViewObjectFactory.createViewObject(data, context, config, creator);
    }
}
